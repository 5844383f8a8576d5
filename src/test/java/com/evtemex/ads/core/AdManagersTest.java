/*
 * Tests the banner, native and interstitial ad managers and the dispatcher in front of them.
 * Before each test, reflection clears the singletons and the banner load times and wipes the
 * first_start preferences, so no state carries across tests. Load callbacks run by idling the main
 * looper for zero time, which leaves the clock and its throttles alone. Some checks read the
 * managers' caches directly, and the interstitial checks read the show time from the
 * "interstitialAd" preferences.
 */
package com.evtemex.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtemex.adcache.AdViewHolder;
import com.evtemex.other.AnalyticsEvents;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    private Context context;

    /** The managers are process-wide singletons: each test starts them empty, as a new process does. */
    @Before
    public void newProcess() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Nulling each instance field makes the next getInstance call build a new manager.
        for (Class<?> c : new Class<?>[]{BannerAdManager.class, NativeAdManager.class, InterstitialAdManager.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(BannerAdManager.class, "topLoadTime", null);
        setStatic(BannerAdManager.class, "backupLoadTime", null);
        // first_start is cleared too, so no stored value there carries across tests.
        context.getSharedPreferences("first_start", 0).edit().clear().commit();
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField looks only at fields declared on c itself. A renamed field throws
        // NoSuchFieldException and fails the setup.
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private RelativeLayout container() {
        return new RelativeLayout(context);
    }

    /**
     * With Duration.ZERO this runs only tasks already due, without moving the clock.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void bannerShowsOnlyOnceLoadedAndNeverTwice() {
        BannerAdManager banners = BannerAdManager.getInstance();
        RelativeLayout first = container();
        // Nothing has loaded yet, so the container stays hidden and empty; the call is expected to
        // start a load that the next idle completes.
        banners.showBanner(context, first, AnalyticsEvents.main);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(0, first.getChildCount());

        idle(Duration.ZERO);
        RelativeLayout second = container();
        // Now the primary cache has a banner, which is added as the container's child and made
        // visible.
        banners.showBanner(context, second, AnalyticsEvents.main);
        assertEquals(View.VISIBLE, second.getVisibility());
        View primary = second.getChildAt(0);
        assertTrue(primary instanceof AdView);

        // The backup cache stands in for the used primary banner; then both are empty and the
        // reloads wait for their throttles.
        RelativeLayout third = container();
        banners.showBanner(context, third, AnalyticsEvents.main);
        assertNotSame(primary, third.getChildAt(0));
        RelativeLayout fourth = container();
        // Both caches are empty here. The idle and the second call show that no reload arrived in
        // time to fill the fourth container.
        banners.showBanner(context, fourth, AnalyticsEvents.main);
        idle(Duration.ZERO);
        banners.showBanner(context, fourth, AnalyticsEvents.main);
        assertEquals(View.GONE, fourth.getVisibility());
    }

    @Test
    public void bannerExpiresAfterThirtyMinutes() throws Exception {
        BannerAdManager banners = BannerAdManager.getInstance();
        banners.loadBanner(context);
        idle(Duration.ZERO);
        Field cache = BannerAdManager.class.getDeclaredField("banners");
        cache.setAccessible(true);
        for (AdViewHolder holder : (List<AdViewHolder>) cache.get(banners)) {
            // Backdating every cached banner by 31 minutes (1,860,000 ms) puts it past the
            // 30-minute limit, so showBanner must show nothing.
            holder.setLastLoadTime(System.currentTimeMillis() - 31 * 60 * 1000);
        }
        RelativeLayout layout = container();
        banners.showBanner(context, layout, AnalyticsEvents.main);
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void nativeAdPrefersEcpmThenAdxThenBannerExceptInWifi() {
        NativeAdManager natives = NativeAdManager.getInstance();
        natives.loadEcpmNativeAd(context);
        natives.loadAdxNativeAd(context);
        idle(Duration.ZERO);
        // The two native caches are read directly to get the exact ad views the dispatcher should
        // hand out, ecpm first.
        NativeExpressAdView ecpm = natives.ecpmNativeAds.get(0).getNativeAdView();
        NativeExpressAdView adx = natives.adxNativeAds.get(0).getNativeAdView();

        RelativeLayout first = container();
        AdDispatcher.getInstance().showNativeAd(context, first, 0, AnalyticsEvents.list);
        // The native ad sits one level down: container, then a wrapper view, then the ad view.
        assertSame(ecpm, ((ViewGroup) first.getChildAt(0)).getChildAt(0));
        RelativeLayout second = container();
        AdDispatcher.getInstance().showNativeAd(context, second, 0, AnalyticsEvents.list);
        assertSame(adx, ((ViewGroup) second.getChildAt(0)).getChildAt(0));

        // No native ad left (reloads are throttled): the banner stands in, but not for Wi-Fi.
        BannerAdManager.getInstance().loadBanner(context);
        idle(Duration.ZERO);
        RelativeLayout wifi = container();
        AdDispatcher.getInstance().showNativeAd(context, wifi, 0, AnalyticsEvents.wifi);
        // With no native ad left, the wifi placement stays hidden even though a banner is loaded.
        assertEquals(View.GONE, wifi.getVisibility());
        RelativeLayout list = container();
        AdDispatcher.getInstance().showNativeAd(context, list, 0, AnalyticsEvents.list);
        // For the list placement the banner goes into the container directly, with no wrapper.
        assertTrue(list.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialShowsOnceThenWaitsForItsInterval() {
        AdDispatcher dispatcher = AdDispatcher.getInstance();
        // None loaded: the call starts a load and hands on, so nothing is shown yet.
        dispatcher.showInterstitialAd(context, 0, AnalyticsEvents.main);
        // A show time of 0 means no interstitial has been shown yet.
        assertEquals(0, shownTime());
        idle(Duration.ZERO);

        dispatcher.showInterstitialAd(context, 0, AnalyticsEvents.main);
        long shown = shownTime();
        // The first call's load completed during the idle, so this call shows the ad and records a
        // show time.
        assertTrue(shown > 0);

        InterstitialAdManager.getInstance().loadInterstitialAd(context);
        idle(Duration.ZERO);
        dispatcher.showInterstitialAd(context, 0, AnalyticsEvents.main);
        // A new ad is loaded, but the show time stays the same because the 60 s interval has not
        // passed.
        assertEquals(shown, shownTime());
        // Once the 60 s interval since that show has passed, the loaded ad shows.
        long earlier = System.currentTimeMillis() - 61 * 1000;
        context.getSharedPreferences("interstitialAd", 0).edit().putLong("show_time", earlier).commit();
        dispatcher.showInterstitialAd(context, 0, AnalyticsEvents.main);
        // A show time later than the backdated one means the ad was shown and the current time
        // saved.
        assertTrue(shownTime() > earlier);
    }

    private long shownTime() {
        // Returns 0 when no show time is stored.
        return context.getSharedPreferences("interstitialAd", 0).getLong("show_time", 0);
    }
}
