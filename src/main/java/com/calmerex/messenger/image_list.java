/*
 * Displays one drawable full screen and lets the user set it as the wallpaper. The drawable comes
 * from the "type" int extra, with R.drawable.image1 used when the extra is absent. setupViews
 * decodes the image, wires the set and back controls, and shows a banner. A successful wallpaper
 * change opens success_Activity and closes this screen; a failure stays here and shows the
 * exception in a toast.
 */
package com.calmerex.messenger;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.ads.core.BannerAdManager;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

import java.io.IOException;
import java.io.InputStream;

public class image_list extends Activity{
    private ImageView backgroundView ;
    private TextView setButton;
    private ImageView backButton;

    /**
     * Raw resource id of the image. It is used both to decode the preview and for
     * WallpaperManager.setResource, so the preview and the wallpaper come from the same file.
     */
    private int imageResId;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_list);
        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "imagedetial");

        //隐藏StatusBar
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imageResId = getIntent().getIntExtra("type", R.drawable.image1);
        setupViews();


    }

    private void setupViews()
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha; a 1080x1920
        // image then takes about 4.1 MB instead of about 8.3 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
         opt.inPurgeable = true;
        opt.inInputShareable = true;
        // The stream is closed right after decoding; an IOException on close is ignored because
        // the bitmap is already built.
        InputStream is = getResources().openRawResource(imageResId);
        Bitmap myBitmap= BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
        }
        BitmapDrawable bmpDraw=new BitmapDrawable(getResources(), myBitmap);
        backButton = (ImageView) findViewById(R.id.back);
        backgroundView =(ImageView)findViewById(R.id.image_bac);
        backgroundView.setBackgroundDrawable(bmpDraw);
        setButton = (TextView) findViewById(R.id.set);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "setaswall");

                WallpaperManager manager=WallpaperManager.getInstance(image_list.this);
                try {
                    // setResource reads the resource by id, so the wallpaper uses the full image
                    // file rather than the reduced RGB_565 preview bitmap.
                    manager.setResource(imageResId);
                    Intent intent= new Intent(image_list.this,success_Activity.class);
                    startActivity(intent);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.v("dd","fail"+e);
                    Toast.makeText(image_list.this, "fail"+e, Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
                AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.wallDetailOut);
            }
        });


        RelativeLayout banner_container = (RelativeLayout) findViewById(R.id.ad_banner);
        BannerAdManager.getInstance().showBanner(EvteMexApp.appContext,banner_container, AnalyticsEvents.wallDetail);
    }

    /**
     * Any key, not only back, finishes the screen and requests the exit interstitial before
     * handing the event to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        finish();
        AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.wallDetailOut);
        return super.onKeyDown(keyCode,event);
    }
}
