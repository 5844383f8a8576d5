/*
 * Caches preloaded NativeExpressAdViews in two lists, an ecpm list and an adx list, each filled
 * from its own ad unit, and shows one inside the given layout. showNativeAd is reached through
 * AdDispatcher. When AdConfig's adx native mode is "0", it passes control back to the dispatcher
 * for the next source. Otherwise it prunes both caches and shows an ecpm ad before an adx ad; if
 * both are empty, it starts loads and falls back to a banner from BannerAdManager in the same
 * layout. Loads are throttled through timestamps in SharedPreferences, capped by AdConfig cache
 * limits, and sized from the screen width.
 */
package com.evtemex.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.evtemex.R;
import com.evtemex.adcache.NativeAdHolder;
import com.evtemex.other.AdUtils;
import com.evtemex.other.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {

    private static NativeAdManager instance = null;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * Adx ads; loads append and showNativeAd takes index 0, so the oldest unexpired ad is shown
     * first. Each prune replaces the list object, so a reference taken earlier goes stale.
     */
    public List<NativeAdHolder> adxNativeAds = new ArrayList<>();
    /**
     * Ecpm ads, checked before adxNativeAds in showNativeAd.
     */
    public List<NativeAdHolder> ecpmNativeAds = new ArrayList<>();

    private NativeExpressAdView currentNativeAd;

    /**
     * Each load call sets this to the first_start preferences and uses it for its throttle
     * timestamp; showNativeAd uses a local of the same name instead.
     */
    SharedPreferences prefs;

    public void showNativeAd(final Context context, RelativeLayout native_ad_layout, int number, final String adScene) {

        if (!AdUtils.canShowAd(context)) return;

        if (native_ad_layout == null) {
            return;
        }
        String adxNativeMode = AdConfig.getAdxNativeMode(context);

        // Mode "0" skips this source and forwards to the next order entry when one exists;
        // example: with order "1,2", number 0 gives 0 < 1, so entry 1 is tried, while number 1
        // forwards nothing.
        if ("0".equals(adxNativeMode)) {
            String[] nativeOrder = AdConfig.getNativeAdOrder(context).split(",");
            if (number < nativeOrder.length-1) {
                AdDispatcher.getInstance().showNativeAd(context, native_ad_layout, number + 1, adScene);
            }
        } else {
            // Hidden until an ad is placed; if nothing is cached, it stays hidden unless the
            // banner fallback shows something.
            native_ad_layout.setVisibility(View.GONE);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is passed as parent only for layout params, since attach is false; the
            // frame joins the layout only when an ad is placed.
            final FrameLayout view = (FrameLayout) inflater.inflate(R.layout.adx_native_view, native_ad_layout, false);
            Log.v("ad_native_fb_1","new_list_adx_nativeAd.size(): "+ecpmNativeAds.size()
                    + "  list_adx_nativeAd.size(): " + adxNativeAds.size());

            // Both lists are pruned before choosing, so an expired or already shown ad is never
            // picked.
            ecpmNativeAds = filterExpired(ecpmNativeAds);
            ecpmNativeAds = filterShown(ecpmNativeAds);
            adxNativeAds = filterExpired(adxNativeAds);
            adxNativeAds = filterShown(adxNativeAds);


            if (ecpmNativeAds != null && ecpmNativeAds.size() > 0 && ecpmNativeAds.get(0) != null) {
                native_ad_layout.setVisibility(View.VISIBLE);
                view.removeAllViews();
                currentNativeAd = ecpmNativeAds.get(0).getNativeAdView();

                // This listener replaces the one set by the load method, so later callbacks from
                // this view no longer add it to a cache; the overrides only call the defaults.
                currentNativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });

                // A view can have only one parent, and addView throws otherwise, so the ad is
                // detached from any earlier container first.
                ViewGroup parent = (ViewGroup) currentNativeAd.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                Log.v("ad_native_adx_ecpm","show");
                view.addView(currentNativeAd);
                native_ad_layout.removeAllViews();
                native_ad_layout.addView(view);
                // The ad is marked shown and removed, so the same ad is not placed twice.
                ecpmNativeAds.get(0).setShown(true);
                ecpmNativeAds.remove(0);

                // Records the display time under native_ad/show_native_ad_time; this class does
                // not read it back.
                SharedPreferences prefs = context.getSharedPreferences("native_ad", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("show_native_ad_time", System.currentTimeMillis()); //获取当前时间
                editor.apply();
            } else if (adxNativeAds != null && adxNativeAds.size() > 0 && adxNativeAds.get(0) != null) {

                native_ad_layout.setVisibility(View.VISIBLE);
                view.removeAllViews();
                currentNativeAd = adxNativeAds.get(0).getNativeAdView();
                currentNativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });

                ViewGroup parent = (ViewGroup) currentNativeAd.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                Log.v("ad_native_adx","show");
                view.addView(currentNativeAd);
                native_ad_layout.removeAllViews();
                native_ad_layout.addView(view);
                adxNativeAds.get(0).setShown(true);
                adxNativeAds.remove(0);

                SharedPreferences prefs = context.getSharedPreferences("native_ad", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("show_native_ad_time", System.currentTimeMillis()); //获取当前时间
                editor.apply();
            } else {
                // Nothing is cached, so both loads start for later calls. Unless the scene is
                // AnalyticsEvents.wifi, a banner is then shown in the same layout, and showBanner
                // makes the layout visible if it places one.
                loadEcpmNativeAd(context);
                loadAdxNativeAd(context);
                if (!AnalyticsEvents.wifi.equals(adScene)){
                    BannerAdManager.getInstance().showBanner(context,native_ad_layout,adScene);
                }


            }
        }
    }

    /**
     * Shared by both load methods and overwritten by each; its end callback only calls the
     * default.
     */
    private VideoController videoController;

    public void loadAdxNativeAd(final Context context) {
        final NativeExpressAdView adView;
        AdSize adSize;
        AdRequest adRequest;
        // Throttle state lives in SharedPreferences, so it outlasts the process, unlike
        // BannerAdManager's static timestamps.
        prefs = context.getSharedPreferences("first_start", Context.MODE_PRIVATE);
        long adxnative_match_loadtime = prefs.getLong("loadadtime_adxnative_match", 0);
        long adxnative_match_interval = System.currentTimeMillis() - adxnative_match_loadtime;

        // Example: a start 5 s ago gives 5,000 < 12,000, so the method returns. A stored time
        // ahead of the clock gives a negative interval and also returns.
        if (adxnative_match_interval < 12 * 1000) {
            return;
        }
        String native_match_adid = AdConfig.getMatchNativeAdUnitId(context);

        if (TextUtils.isEmpty(native_match_adid)) {
            return;
        }
        // A load starts only below the configured cache size. The timestamp is written with commit
        // before the request, so a failed request also blocks the next one for 12 s.
        if (adxNativeAds.size() < Integer.valueOf(AdConfig.getMatchNativeCacheLimit())) {
            prefs.edit().putLong("loadadtime_adxnative_match", System
                    .currentTimeMillis()).commit();
            Log.v("xq_mvm","开始缓存");
            Log.v("ad_native_adx1","adx原生开始缓存 "+adxNativeAds.size());

            adView = new NativeExpressAdView(context);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Screen width in dp, clamped to 280..1200.
            int native_width = AdUtils.pxToDp(context, dm.widthPixels, 0);
            native_width = native_width < 280 ? 280 : (native_width > 1200 ? 1200 : native_width);

            // Height is two thirds of the width minus 20, clamped to 250..1200. Example: 411 dp
            // gives 822/3 = 274, minus 20, which is 254. 360 dp gives 220, which is raised to 250.
            int native_height = (2 * native_width / 3) - 20;
            native_height = native_height < 250 ? 250 : (native_height > 1200 ? 1200 : native_height);
            adSize = new AdSize(native_width, native_height);

            adRequest = new AdRequest.Builder().build();

            adView.setAdUnitId(native_match_adid);
            adView.setAdSize(adSize);
            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            adView.setVideoOptions(videoOptions);


            videoController = adView.getVideoController();
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

            Log.v("all_sdk","adx原生广告start");
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.v("down_ad_native_adx_ecpm","adx原生缓存成功");
                    NativeAdHolder holder = new NativeAdHolder();
                    holder.setNativeAdView(adView);
                    holder.setShown(false);
                    holder.setLastLoadTime(System.currentTimeMillis());
                    // Appended at the end, then the list is pruned and replaced by a new one.
                    adxNativeAds.add(holder);
                    adxNativeAds = filterExpired(adxNativeAds);
                    adxNativeAds = filterShown(adxNativeAds);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.v("down_ad_native_adx_ecpm","fail"+errorCode);

                }
            });

            adView.loadAd(adRequest);
        }
    }

    /**
     * Keeps holders loaded within 1,800,000 ms (30 minutes) of now, in either direction. Unlike
     * BannerAdManager's version, it drops old holders without destroying their views. A null or
     * empty list comes back as is; otherwise a new list is returned.
     */
    private List<NativeAdHolder> filterExpired(List<NativeAdHolder> source) {
        if (source == null) return source;
        if (source.size() > 0) {

            List<NativeAdHolder> result = new ArrayList<>();

            for (NativeAdHolder holder : source) {
                if (Math.abs(System.currentTimeMillis() - holder.getLastLoadTime()) <= 1800000) {
                    result.add(holder);
                }
            }

            return result;
        }

        return source;
    }

    /**
     * Keeps only the holders not yet shown; showNativeAd sets the flag.
     */
    private List<NativeAdHolder> filterShown(List<NativeAdHolder> source) {
        if (source == null) return source;
        if (source.size() > 0) {
            List<NativeAdHolder> result = new ArrayList<>();
            for (NativeAdHolder holder : source) {
                if (!holder.isShown()) {
                    result.add(holder);
                }
            }
            return result;
        }
        return source;
    }

    /**
     * Same scheme as loadAdxNativeAd, for the ecpm unit with its own timestamp key and cache
     * limit.
     */
    public void loadEcpmNativeAd(final Context context) {
        final NativeExpressAdView adView;
        AdSize adSize;
        AdRequest adRequest;
        prefs = context.getSharedPreferences("first_start", Context.MODE_PRIVATE);
        long adxnative_ecpm_loadtime = prefs.getLong("loadadtime_adxnative_ecpm", 0);
        long adxnative_ecpm_interval = System.currentTimeMillis() - adxnative_ecpm_loadtime;

        if (adxnative_ecpm_interval < 12 * 1000) {
            return;
        }
        String native_ecpm_adid = AdConfig.getEcpmNativeAdUnitId(context);

        if (TextUtils.isEmpty(native_ecpm_adid)) {
            return;
        }
        // A load starts only below the ecpm cache limit, and the timestamp is committed before the
        // request, as in the adx load.
        if (ecpmNativeAds.size() < Integer.valueOf(AdConfig.getEcpmNativeCacheLimit())) {
            prefs.edit().putLong("loadadtime_adxnative_ecpm", System
                    .currentTimeMillis()).commit();
            adView = new NativeExpressAdView(context);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int native_width = AdUtils.pxToDp(context, dm.widthPixels, 0);
            native_width = native_width < 280 ? 280 : (native_width > 1200 ? 1200 : native_width);
            int native_height = (2 * native_width / 3) - 20;
            native_height = native_height < 250 ? 250 : (native_height > 1200 ? 1200 : native_height);
            adSize = new AdSize(native_width, native_height);
            adRequest = new AdRequest.Builder().build();
            adView.setAdUnitId(native_ecpm_adid);
            adView.setAdSize(adSize);
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            adView.setVideoOptions(videoOptions);
            videoController = adView.getVideoController();
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

            Log.v("all_sdk", "adx原生广告start");
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.v("down_ad_native_adx_1", "adx原生缓存成功");
                    NativeAdHolder holder = new NativeAdHolder();
                    holder.setNativeAdView(adView);
                    holder.setShown(false);
                    holder.setLastLoadTime(System.currentTimeMillis());
                    // Appended and pruned like the adx cache; showNativeAd checks this list first.
                    ecpmNativeAds.add(holder);
                    ecpmNativeAds = filterExpired(ecpmNativeAds);
                    ecpmNativeAds = filterShown(ecpmNativeAds);
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.v("down_ad_native_adx_1", "fail" + errorCode);
                }
            });
            adView.loadAd(adRequest);
        }
    }
}
