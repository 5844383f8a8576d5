/*
 * Stand-in for the ad service's SDK, which no package registry here serves. An ad view is a plain
 * placeholder that says it is an ad; loadAd is filled by the stand-in network, which reports
 * onAdLoaded to the listener on the main thread, as the real service does once an ad arrives.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

class BaseAdView extends TextView {

    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x55, 0x8B, 0x2F));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        int width = adSize.getWidth() == AdSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : dp(adSize.getWidth());
        setLayoutParams(new ViewGroup.LayoutParams(width, dp(adSize.getHeight())));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.v("ads_standin", "fill " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
