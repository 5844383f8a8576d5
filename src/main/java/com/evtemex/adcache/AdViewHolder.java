package com.evtemex.adcache;

import com.google.android.gms.ads.AdView;

/**
 * One cached banner: its view, whether it was shown, and when it was loaded.
 */
public class AdViewHolder {

    private AdView adView;
    private boolean shown;
    private long lastLoadTime;

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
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
