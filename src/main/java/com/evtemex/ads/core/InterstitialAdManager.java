package com.evtemex.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

    private static InterstitialAdManager instance = null;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /** The ad being loaded or waiting to be shown; null when none is. */
    private InterstitialAd interstitialAd;

    /**
     * Shows the loaded ad and stores the time AdDispatcher measures its interval from. With none
     * loaded, starts a load for a later call and hands on to the next source of the order.
     */
    public void showInterstitialAd(Context context, int number, String adScene) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Log.v("ad_all_interstitial", "show " + adScene);
            interstitialAd.show();
            interstitialAd = null;
            SharedPreferences prefs = context.getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
            prefs.edit().putLong("show_time", System.currentTimeMillis()).apply();
        } else {
            loadInterstitialAd(context);
            AdDispatcher.getInstance().showInterstitialAd(context, number + 1, adScene);
        }
    }

    public void loadInterstitialAd(Context context) {
        if (interstitialAd != null) {
            return;
        }
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(AdConfig.getInterstitialAdUnitId(context));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load frees the slot, so the next call can load again.
                if (interstitialAd == ad) {
                    interstitialAd = null;
                }
            }
        });
        interstitialAd = ad;
        ad.loadAd(new AdRequest.Builder().build());
    }
}
