/*
 * Builds the home tab: onCreateView inflates the layout and binds three shortcut buttons, a grid
 * of social sites and an auto-cycling banner, then may show a banner ad. A tap on a shortcut or a
 * banner starts the detail activity with a value extra naming the section. A tap on a social tile
 * opens the web activity with the site's name and address and requests an interstitial ad.
 * refreshAds keeps the last call time and a first-visit flag in two preference files, reading each
 * before it overwrites it.
 */
package com.calmerex.messenger.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calmerex.messenger.R;
import com.calmerex.messenger.model.BannerItem;
import com.calmerex.messenger.model.DetailItem;
import com.calmerex.messenger.adapter.ItemAdapter;
import com.calmerex.messenger.detialActivity;
import com.calmerex.messenger.detial_WebActivity;
import com.calmerex.messenger.tool.CycleViewPager;
import com.calmerex.messenger.tool.zhFang;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.ads.core.BannerAdManager;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends Fragment implements View.OnClickListener {

    private zhFang musicButton, newsButton, imageButton;
    /**
     * Fixed list built in setupSocialGrid that backs socialAdapter.
     */
    List<DetailItem> socialItems;
    /**
     * Filled in setupSocialGrid and handed to the pager in setupBanner.
     */
    List<BannerItem> banners;

    ItemAdapter socialAdapter;
    private GridView socialGrid;
    CycleViewPager bannerPager;

    private SharedPreferences homePrefs;

    private SharedPreferences firstPrefs;


    private View rootView;
    RelativeLayout adsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        bindViews(rootView);
        refreshAds();
        return rootView;
    }

    private void bindViews(View view) {
        musicButton = (zhFang) view.findViewById(R.id.music);
        newsButton = (zhFang) view.findViewById(R.id.news);
        imageButton = (zhFang) view.findViewById(R.id.image);
        socialGrid = (GridView) view.findViewById(R.id.social_list);
        socialGrid.setFocusable(false);
        musicButton.setOnClickListener(this);
        newsButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        // Order matters: setupSocialGrid creates banners, which setupBanner passes to the pager;
        // in the reverse order the pager would get null.
        setupSocialGrid();
        setupBanner();
    }

    private CycleViewPager.OnItemClickListener bannerListener=new CycleViewPager.OnItemClickListener() {
        @Override
        public void onItemClick(BannerItem item, int position, View view) {
            // When the pager cycles, the reported position is one more than the banner index and
            // is shifted back: a reported 1 becomes 0 and opens the music section.
            if (bannerPager.isCycle()) {
                position = position - 1;
            }
            // Only index 0 is singled out; any other index, including the second banner's 1, opens
            // the shop section.
            switch (position){
                case 0:
                    Intent intent1 = new Intent(getActivity(), detialActivity.class);
                    intent1.putExtra("value","music");
                    startActivity(intent1);
                    break;
                default:
                    Intent intent2 = new Intent(getActivity(), detialActivity.class);
                    intent2.putExtra("value","shop");
                    startActivity(intent2);
                    break;
            }
        }
    };

    private void setupSocialGrid() {
        // Two banners with empty titles; through bannerListener the first leads to music and the
        // second to shop.
        banners = new ArrayList<>();
        banners.add(new BannerItem("",R.drawable.music1));
        banners.add(new BannerItem("",R.drawable.shop1));

        socialItems = new ArrayList<>();
        socialItems.add(new DetailItem("https://www.facebook.com", "Facebook", R.drawable.fb));
        socialItems.add(new DetailItem("https://twitter.com/", "Twitter", R.drawable.twitter));
        socialItems.add(new DetailItem("https://www.instagram.com/", "Instagram", R.drawable.instagram));
        socialItems.add(new DetailItem("https://www.tumblr.com/", "Tumblr", R.drawable.tumblr));
        socialItems.add(new DetailItem("https://plus.google.com/", "Google+", R.drawable.google));
        socialItems.add(new DetailItem("https://www.snapchat.com/", "Snapchat", R.drawable.snapchat));
        socialItems.add(new DetailItem("https://in.linkedin.com/", "Linkedin", R.drawable.linkedin));
        socialItems.add(new DetailItem("https://vine.co/", "Vine", R.drawable.vine));

        // The cast holds because socialItems was just created as an ArrayList.
        socialAdapter = new ItemAdapter<DetailItem>((ArrayList<DetailItem>) socialItems, R.layout.item_social) {
            @Override
            public void convert(ViewHolder viewHolder, final DetailItem item) {
                viewHolder.setImageRes(R.id.socil_image, item.getImageRes());
                viewHolder.setText(R.id.social_text, item.getName());
                viewHolder.setCycledBackground(R.id.image_back);
                viewHolder.setOnClickListener(R.id.item_social, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),detial_WebActivity.class);
                        intent.putExtra("urlname",item.getName());
                        intent.putExtra("url",item.getUrl());
                        startActivity(intent);
                        // The interstitial is requested right after the web activity is started.
                        AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.webIn);
                    }
                });
            }

        };
        socialGrid.setAdapter(socialAdapter);
    }


    private void setupBanner() {
        bannerPager = (CycleViewPager) rootView.findViewById(R.id.cycle_view);
        assert bannerPager != null;
        bannerPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        bannerPager.setDelay(3000);
        bannerPager.setData(banners, bannerListener);
    }

    /**
     * Builds one banner page: the image fills the container and is cropped to fit, and a second
     * full-size view painted with cycle_image_bg lies on top of it because it is added last. Both
     * children share the same layout params object.
     */
    public static View createBannerView(Context context, int imageRes) {
        RelativeLayout container = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        imageView.setImageResource(imageRes);
        ImageView overlayView = new ImageView(context);
        overlayView.setLayoutParams(params);
        overlayView.setBackgroundResource(R.color.cycle_image_bg);
        container.addView(imageView);
        container.addView(overlayView);
        return container;
    }

    @Override
    public void onClick(View view) {
        // The value extra picks the section: the music button sends idea, news sends news and
        // image sends photo; any other id does nothing.
        switch (view.getId()) {
            case R.id.music:
                Intent intent1 = new Intent(getActivity(), detialActivity.class);
                intent1.putExtra("value","idea");
                startActivity(intent1);
                break;
            case R.id.news:
                Intent intent2 = new Intent(getActivity(), detialActivity.class);
                intent2.putExtra("value","news");
                startActivity(intent2);
                break;
            case R.id.image:
                Intent intent3 = new Intent(getActivity(), detialActivity.class);
                intent3.putExtra("value","photo");
                startActivity(intent3);
                break;
        }
    }



    /**
     * Throttles the home banner so it is shown only when more than 2000 ms have passed since the
     * previous call, and not on the first visit.
     */
    public void refreshAds() {

        // Does nothing before onCreateView has set rootView; onCreateView calls it right after
        // binding the views.
        if (rootView != null) {

            //读取上次显示的时间，并存储当前时间
            homePrefs = getActivity().getSharedPreferences("home_native_file", Context.MODE_PRIVATE);
            // Defaults to 0 when nothing has been stored, so on the very first call the gap always
            // exceeds 2000 ms, and only the first-visit flag keeps the ad back.
            long lastTime = homePrefs.getLong("home_native_file_time", 0);
            // The current time is stored before the check, so every call restarts the window
            // whether or not an ad shows: with calls at 0 s, 1.5 s and 4 s, the second gets no ad
            // and the third is measured from 1.5 s.
            homePrefs.edit().putLong("home_native_file_time", System.currentTimeMillis()).commit();

            //判断是否首次进入首页
            firstPrefs=getActivity().getSharedPreferences("first_home", Context.MODE_PRIVATE);
            boolean isfirst=firstPrefs.getBoolean("first_h", true);
            // Cleared on the first call, so from the second call on only the time gap decides.
            firstPrefs.edit().putBoolean("first_h", false).commit();

            //当当前时间和上次时间相差超过2S时，显示广告
            if (System.currentTimeMillis() - lastTime > 2000) {
                if(!isfirst)
                {
                    adsLayout = (RelativeLayout) rootView.findViewById(R.id.hot_ads);
                    BannerAdManager.getInstance().showBanner(EvteMexApp.appContext, adsLayout, AnalyticsEvents.main);
                }
            }
        }
    }
}
