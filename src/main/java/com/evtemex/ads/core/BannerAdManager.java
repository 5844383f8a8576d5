/*
 * Keeps two caches of preloaded banner AdViews, a primary and a backup, each filled from its own
 * ad unit and drained by showBanner. showBanner prunes both caches and places the first usable
 * banner into the given layout. When both caches are empty it starts a load on each instead, so a
 * banner loaded then appears only on a later showBanner call. Loads are throttled by static
 * timestamps and capped by AdConfig cache limits, and cached banners expire after 30 minutes.
 */
package com.evtemex.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evtemex.adcache.AdViewHolder;
import com.evtemex.other.AdUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdManager {

    private static BannerAdManager instance = null;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * Backup banners, used only when the primary cache is empty after pruning.
     */
    private List<AdViewHolder> backupBanners = new ArrayList<>();
    /**
     * Primary banners; loads insert at index 0 and showBanner takes index 0, so the newest loaded
     * banner is shown first.
     */
    private List<AdViewHolder> banners = new ArrayList<>();
    /**
     * Start time of the last primary load request, set before the request completes, so a failed
     * request still blocks the next one for the throttle window.
     */
    private static Long topLoadTime;
    private static Long backupLoadTime;
    private AdView currentBanner;

    public void showBanner(final Context context, RelativeLayout top, final String adScene) {

        if (!AdUtils.canShowAd(context)) return;

        if (top == null) {
            return;
        }

        // Pruning happens before the size checks so that an expired or already shown banner is
        // never picked; each call replaces the field with a new list.
        banners = filterExpired(banners);
        banners = filterShown(banners);

        backupBanners = filterExpired(backupBanners);
        backupBanners = filterShown(backupBanners);


        // Hidden up front and made visible only when a banner is placed, so the layout stays gone
        // if both caches are empty.
        top.setVisibility(View.GONE);
        top.setGravity(Gravity.CENTER_HORIZONTAL);
        Log.v("xq_banner", "in ad" + banners.size() + "::::" + backupBanners.size());
        if (banners != null && banners.size() > 0) {
            top.setVisibility(View.VISIBLE);
            Log.v("xq_banner", "banner_ad show11");
            currentBanner = banners.get(0).getAdView();
            // A view can have only one parent, and addView throws for a view that already has one,
            // so the banner is detached from any earlier container first.
            ViewGroup parent = (ViewGroup) currentBanner.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            // The AdView already in the layout is destroyed before it is replaced; it is no longer
            // in either cache.
            if (top.getChildAt(0) instanceof AdView) {
                ((AdView) top.getChildAt(0)).destroy();
            }
            top.removeAllViews();
            top.addView(currentBanner);
            banners.get(0).setShown(true);
            banners.remove(0);
            // Records the display time under banner_ad/show_banner_ad_time; nothing in this class
            // reads it back.
            SharedPreferences prefs = context.getSharedPreferences("banner_ad", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("show_banner_ad_time", System.currentTimeMillis()); //获取当前时间
            editor.apply();

        } else if (backupBanners != null && backupBanners.size() > 0) {
            top.setVisibility(View.VISIBLE);
            Log.v("xq_banner", "banner_ad show22");
            currentBanner = backupBanners.get(0).getAdView();
            ViewGroup parent = (ViewGroup) currentBanner.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            if (top.getChildAt(0) instanceof AdView) {
                ((AdView) top.getChildAt(0)).destroy();
            }
            top.removeAllViews();
            top.addView(currentBanner);
            backupBanners.get(0).setShown(true);
            backupBanners.remove(0);
            SharedPreferences prefs = context.getSharedPreferences("banner_ad", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("show_banner_ad_time", System.currentTimeMillis()); //获取当前时间
            editor.apply();

        } else {
            // Both caches are empty, so loads start for later calls and this call shows nothing.
            Log.v("xq_banner", "go");
            loadBanner(context);
            loadBackupBanner(context);
        }
    }

    public void loadBanner(final Context context) {
        final AdView adView;

        long now = System.currentTimeMillis();
        // Example: a primary load started 10 s ago gives 10,000 ≤ 18,000, so no new request is
        // made.
        if (topLoadTime != null && Math.abs(now - topLoadTime) <= 18000) {
            return;
        }
        String bannerAdId = AdConfig.getBannerAdUnitId(context);

        if (TextUtils.isEmpty(bannerAdId)) {
            return;
        }

        // A request is made only while the cache holds fewer banners than the configured limit.
        if (banners.size() < Integer.valueOf(AdConfig.getBannerCacheLimit())) {
            topLoadTime = System.currentTimeMillis();
            adView = new AdView(context);
            adView.setAdUnitId(bannerAdId);
            // Full container width, 60 dp high.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 60));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                        AdViewHolder adHolder = new AdViewHolder();
                        adHolder.setAdView(adView);
                        adHolder.setShown(false);
                        adHolder.setLastLoadTime(System.currentTimeMillis());

                        // Inserted at the front so that showBanner picks the newest banner; the
                        // list is then pruned again, which also destroys any views older than 30
                        // minutes.
                        banners.add(0, adHolder);

                        banners = filterExpired(banners);
                        banners = filterShown(banners);

                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }
    }

    public void loadBackupBanner(final Context context) {
        final AdView adView;

        long now = System.currentTimeMillis();
        // Same scheme as loadBanner, but with a 16,000 ms window and the backup unit and cache
        // limit.
        if (backupLoadTime != null && Math.abs(now - backupLoadTime) <= 16000) {
            return;
        }
        String bannerAdId = AdConfig.getBackupBannerAdUnitId(context);

        if (TextUtils.isEmpty(bannerAdId)) {
            return;
        }

        if (backupBanners.size() < Integer.valueOf(AdConfig.getBackupBannerCacheLimit())) {
            backupLoadTime = System.currentTimeMillis();
            adView = new AdView(context);
            adView.setAdUnitId(bannerAdId);
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 60));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.v("xq_banner", "onAdLoaded");
                        AdViewHolder adHolder = new AdViewHolder();
                        adHolder.setAdView(adView);
                        adHolder.setShown(false);
                        adHolder.setLastLoadTime(System.currentTimeMillis());
                        backupBanners.add(0, adHolder);
                        backupBanners = filterExpired(backupBanners);
                        backupBanners = filterShown(backupBanners);

                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }
    }

    /**
     * Keeps holders whose last load is within 1,800,000 ms (30 minutes) and destroys the views of
     * the others. A null or empty list is returned as is, otherwise a new list.
     */
    private List<AdViewHolder> filterExpired(List<AdViewHolder> source) {
        if (source == null) return source;
        if (source.size() > 0) {

            List<AdViewHolder> result = new ArrayList<>();

            for (AdViewHolder banner : source) {
                // Math.abs counts the distance from the load time in either direction; example: a
                // banner loaded 31 minutes ago gives 1,860,000 ms, which is over the limit, so its
                // view is destroyed and dropped.
                if (Math.abs(System.currentTimeMillis() - banner.getLastLoadTime()) <= 1800000) {
                    result.add(banner);
                } else {
                    banner.getAdView().destroy();
                }
            }

            return result;
        }

        return source;
    }

    /**
     * The shown flag is set in showBanner when a banner is displayed, so this keeps only banners
     * not yet shown.
     */
    private List<AdViewHolder> filterShown(List<AdViewHolder> source) {
        if (source == null) return source;
        if (source.size() > 0) {

            List<AdViewHolder> result = new ArrayList<>();

            for (AdViewHolder banner : source) {
                if (!banner.isShown()) {
                    result.add(banner);
                }
            }

            return result;
        }

        return source;
    }
}
