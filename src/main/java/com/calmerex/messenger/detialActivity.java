/*
 * Shows a grid of sites for one category and opens the tapped site in detial_WebActivity. onCreate
 * reads the category from the "value" extra, sets the title and fills items with DetailItem
 * entries of URL, label and drawable. It then binds them through an anonymous ItemAdapter whose
 * convert sets each cell's image, text, background and click handler. Leaving through the back
 * image or any key requests an interstitial.
 */
package com.calmerex.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmerex.messenger.adapter.ItemAdapter;
import com.calmerex.messenger.model.DetailItem;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class detialActivity extends Activity{
    private GridView gridView;
    private TextView titleView;
    private ImageView backButton;
    String category;

    /**
     * Filled once in onCreate. An unrecognised category leaves it empty, so the grid shows no
     * cells and the title keeps its layout text.
     */
    private List<DetailItem> items = new ArrayList<>();

    ItemAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detial_list);

        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "list");
        // The caller must supply this extra, because the category checks below call equals on it
        // directly.
        category = getIntent().getStringExtra("value");
        gridView = (GridView) findViewById(R.id.detial_list);
        titleView =(TextView) findViewById(R.id.detialname);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();

                AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.listOut);
            }
        });


        RelativeLayout ad_container = (RelativeLayout) findViewById(R.id.hot_ads);
        AdDispatcher.getInstance().showNativeAd(EvteMexApp.appContext,ad_container,0, AnalyticsEvents.list);

        // Categories match exact lowercase strings; each branch sets the title and appends its
        // entries in display order.
        if(category.equals("music"))
        {
            titleView.setText("Music");

            items.add(new DetailItem("https://soundcloud.com/","Soundcloud",R.drawable.soundcloud));
            items.add(new DetailItem("https://www.last.fm/","Last.fm",R.drawable.last_fm));
        }
        else if(category.equals("shop"))
        {
            titleView.setText("Shopping");
            items.add(new DetailItem("https://www.amazon.com","Amazon",R.drawable.amazon));
            items.add(new DetailItem("http://www.rosegal.com/","Rose Gal",R.drawable.rosegal));
            items.add(new DetailItem("https://www.banggood.com/","Banggood",R.drawable.banggood));
            items.add(new DetailItem("https://www.flipkart.com","FlipKart",R.drawable.flipkart));
        }

        else if(category.equals("news"))
        {
            titleView.setText("News");
            items.add(new DetailItem("https://flipboard.com/","Flipboard",R.drawable.flipboard));
            items.add(new DetailItem("https://news.google.co.in/","Google News",R.drawable.google_news));
            items.add(new DetailItem("http://www.dailyhunt.in/","Daily hunt",R.drawable.hunt));
        }
        else if(category.equals("idea"))
        {
            titleView.setText("Idea");
            items.add(new DetailItem("https://www.quora.com/","Quaro",R.drawable.quaro));
            items.add(new DetailItem("https://in.pinterest.com/","Pinterest",R.drawable.pinterest));
        }
        else if(category.equals("photo"))
        {
            titleView.setText("Photo");
            items.add(new DetailItem("https://www.flickr.com","Flickr",R.drawable.flickr));
            items.add(new DetailItem("http://photobucket.com/","Photobucket",R.drawable.photobucket));
            items.add(new DetailItem("http://www0.fotolog.com/login/","Fotolog",R.drawable.fotolog));
        }



        // items is fully filled above before the adapter is built from it; the raw ArrayList cast
        // only satisfies the constructor's parameter type.
        adapter = new ItemAdapter<DetailItem>((ArrayList) items,R.layout.item_detial) {
            @Override
            public void convert(ItemAdapter.ViewHolder holder, DetailItem item)
            {
                holder.setImageRes(R.id.image,item.getImageRes());

                holder.setText(R.id.text,item.getName());

                holder.setCycledBackground(R.id.detial_item);

                holder.setOnClickListener(R.id.detial_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Passes the label as "urlname" and the address as "url";
                        // detial_WebActivity reads these same keys, so renaming a key on one side
                        // breaks the title or the page load.
                        Intent intent = new Intent(detialActivity.this,detial_WebActivity.class);
                        intent.putExtra("urlname",item.getName());
                        intent.putExtra("url",item.getUrl());
                        startActivity(intent);

                        AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.webinIn);
                    }
                });

            }
        };

        gridView.setAdapter(adapter);



    }

    /**
     * Handles every key, not only back: any key press requests an interstitial and finishes the
     * activity, then still returns the superclass result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.listOut);

        finish();
        return super.onKeyDown(keyCode, event);

    }
}
