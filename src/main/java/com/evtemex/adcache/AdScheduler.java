package com.evtemex.adcache;

import android.content.Context;
import android.util.Log;

import com.evtemex.ads.core.BannerAdManager;
import com.evtemex.ads.core.InterstitialAdManager;
import com.evtemex.ads.core.NativeAdManager;

public class AdScheduler {

    /**
     * Fills the banner, backup banner, both native and the interstitial caches, so the first
     * screens have ads to show. Each manager's own throttles and cache limits apply.
     */
    public static void preloadAds(Context context, String scene) {
        Log.v("ad_preload", scene);
        BannerAdManager.getInstance().loadBanner(context);
        BannerAdManager.getInstance().loadBackupBanner(context);
        NativeAdManager.getInstance().loadEcpmNativeAd(context);
        NativeAdManager.getInstance().loadAdxNativeAd(context);
        InterstitialAdManager.getInstance().loadInterstitialAd(context);
    }
}
