package com.evtemex.adcache;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * One cached native ad: its view, whether it was shown, and when it was loaded.
 */
public class NativeAdHolder {

    private NativeExpressAdView nativeAdView;
    private boolean shown;
    private long lastLoadTime;

    public NativeExpressAdView getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAdView(NativeExpressAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }
}
