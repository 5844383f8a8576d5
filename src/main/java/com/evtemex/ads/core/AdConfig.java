package com.evtemex.ads.core;

import android.content.Context;

/**
 * The ad settings, each as the text its callers parse. Orders are comma-separated source numbers
 * ("1" is the adx source); the app's screens start at position 0, the library's at 1. Limits,
 * interval, delays and percent are whole numbers.
 */
public class AdConfig {

    public static String getNativeAdOrder(Context context) {
        return "1,1";
    }

    public static String getInterstitialAdOrder(Context context) {
        return "1,1";
    }

    public static String getInterstitialIntervalSeconds() {
        return "60";
    }

    public static String getInterstitialAdUnitId(Context context) {
        return "interstitial";
    }

    public static String getBannerAdUnitId(Context context) {
        return "banner";
    }

    public static String getBackupBannerAdUnitId(Context context) {
        return "banner_backup";
    }

    public static String getBannerCacheLimit() {
        return "2";
    }

    public static String getBackupBannerCacheLimit() {
        return "1";
    }

    /** "0" skips the adx native source; any other value uses it. */
    public static String getAdxNativeMode(Context context) {
        return "1";
    }

    public static String getMatchNativeAdUnitId(Context context) {
        return "native_match";
    }

    public static String getEcpmNativeAdUnitId(Context context) {
        return "native_ecpm";
    }

    public static String getMatchNativeCacheLimit() {
        return "2";
    }

    public static String getEcpmNativeCacheLimit() {
        return "1";
    }

    /** Minutes after the first start before the library's screens show an interstitial. */
    public static String getInterstitialDelayMinutes() {
        return "0";
    }

    /** Minutes after the first start before the library's screens show banner and native ads. */
    public static String getAdDelayMinutes() {
        return "0";
    }

    /** Chance in percent that leaving a library screen opens the app. */
    public static String getExitAdPercent() {
        return "30";
    }
}
