/*
 * Robolectric tests for the hot tab screen. Most build a bare FragmentActivity that hosts the
 * fragment and drain the main looper. They then click views and check the next started Intent's
 * component and extras. One test advances simulated time to drive the banner pager. Another resets
 * the process-wide banner manager through reflection before checking how many home banners are
 * placed per visit. The last starts the web page activity directly and checks its address and
 * back-key handling.
 */
package com.calmerex.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmerex.messenger.fragment.HotFragment;
import com.evtemex.ads.core.BannerAdManager;
import com.evtemex.other.AnalyticsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HotTabTest {

    /**
     * commitNow makes the fragment's view exist when this returns, and idling the main looper runs
     * anything the fragment posted before a test inspects its views.
     */
    private FragmentActivity hot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HotFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Pops one Intent off the shadow's queue, so each call consumes it. It throws
     * NullPointerException if nothing was started, and fails if the component is not target.
     */
    private Intent next(Activity activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks the two extras a cell click puts on the web page Intent: the display name under
     * "urlname" and the address under "url".
     */
    private void assertWeb(Intent intent, String name, String url) {
        assertEquals(name, intent.getStringExtra("urlname"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    // Under Robolectric WebView.dispatchKeyEvent goes to a no-op provider, so run View's own
    // dispatch on the real WebView: that is what calls its OnKeyListener.
    private void back(WebView webView) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Shadow.directlyOn(webView, View.class, "dispatchKeyEvent", ClassParameter.from(KeyEvent.class, event));
    }

    @Test
    public void firstBannerOpensMusicList() {
        FragmentActivity activity = hot();
        // The cycle view's first child is taken to be its ViewPager; the cast fails if that layout
        // changes.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cycle_view)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager places pages side by side, so the page whose left edge equals the pager's
            // scroll offset is the visible one. Clicking only that page keeps the off-screen
            // copies from firing too.
            if (page.getLeft() == pager.getScrollX()) page.performClick(); // the page on screen
        }
        // The first real banner is expected to open the list activity with value "music".
        assertEquals("music", next(activity, detialActivity.class).getStringExtra("value"));
    }

    @Test
    public void bannerAdvancesAndWrapsAround() {
        FragmentActivity activity = hot();
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cycle_view)).getChildAt(0);
        // Pages: copy of the last, music, shop, copy of the first.
        for (int page : new int[]{2, 3, 2}) {
            // idleFor advances the clock and runs every main-looper task that comes due, which is
            // what fires the timed advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void homeBannerSkipsFirstVisitThenShowsOnePerVisit() {
        // The banner manager lives as long as the process: start it empty, with one banner in each cache.
        for (String name : new String[]{"instance", "topLoadTime", "backupLoadTime"}) {
            // With these statics null, getInstance builds a fresh manager and no load times are
            // left over from another test.
            ReflectionHelpers.setStaticField(BannerAdManager.class, name, null);
        }
        Context app = RuntimeEnvironment.getApplication();
        BannerAdManager banners = BannerAdManager.getInstance();
        banners.loadBanner(app);
        banners.loadBackupBanner(app);
        // Idling lets both loads complete, so each cache holds one banner before the fragment
        // asks.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity activity = hot();
        ViewGroup ads = activity.findViewById(R.id.hot_ads);
        // On the first visit the home slot is expected to stay empty.
        assertEquals(0, ads.getChildCount());

        // Backdating the saved home time by 3 s makes the refreshAds call that follows treat this
        // as a later visit, so it places exactly one banner.
        app.getSharedPreferences("home_native_file", 0).edit()
                .putLong("home_native_file_time", System.currentTimeMillis() - 3000).commit();
        ((HotFragment) activity.getSupportFragmentManager().getFragments().get(0)).refreshAds();
        assertEquals(1, ads.getChildCount());
        // One banner was used, so the backup is still there for the next screen.
        RelativeLayout next = new RelativeLayout(app);
        // A fresh layout turns visible only if a banner was still cached, which shows refreshAds
        // used just one of the two.
        banners.showBanner(app, next, AnalyticsEvents.main);
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void categoryOpensItsListAndCellOpensWebPage() {
        FragmentActivity activity = hot();
        // The music view is expected to open the list whose value is "idea", so this checks the
        // click wiring rather than matching names.
        activity.findViewById(R.id.music).performClick();
        Intent intent = next(activity, detialActivity.class);
        assertEquals("idea", intent.getStringExtra("value"));

        // Building the list activity from the captured Intent hands it the same extras a real
        // start would.
        Activity list = Robolectric.buildActivity(detialActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Idea", ((TextView) list.findViewById(R.id.detialname)).getText().toString());
        GridView grid = list.findViewById(R.id.detial_list);
        // getChildCount counts laid-out cells, so this expects exactly two entries, both on
        // screen.
        assertEquals(2, grid.getChildCount());
        assertEquals("Quaro", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // The second cell is expected to open the web page with that entry's name and address.
        grid.getChildAt(1).performClick();
        assertWeb(next(list, detial_WebActivity.class), "Pinterest", "https://in.pinterest.com/");
    }

    @Test
    public void socialCellOpensWebPage() {
        FragmentActivity activity = hot();
        GridView grid = activity.findViewById(R.id.social_list);
        // In the social grid the second cell likewise opens the web page with its own name and
        // address.
        grid.getChildAt(1).performClick();
        assertWeb(next(activity, detial_WebActivity.class), "Twitter", "https://twitter.com/");
    }

    @Test
    public void webPageLoadsUrlAndBackWalksHistoryFirst() {
        Intent intent = new Intent().putExtra("urlname", "Flickr").putExtra("url", "https://www.flickr.com");
        // The activity is built straight from an Intent carrying the same two extras that a cell
        // click produces.
        Activity web = Robolectric.buildActivity(detial_WebActivity.class, intent).setup().get();
        assertEquals("Flickr", ((TextView) web.findViewById(R.id.webname)).getText().toString());
        WebView webView = web.findViewById(R.id.web_detial);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://www.flickr.com", shadow.getLastLoadedUrl());
        // Password saving is expected to be off in the page's WebView settings.
        assertFalse(webView.getSettings().getSavePassword());

        // With history available, back must call goBack once and leave the activity open; once
        // history is gone, the same key must finish it.
        shadow.setCanGoBack(true);
        back(webView);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());

        shadow.setCanGoBack(false);
        back(webView);
        assertTrue(web.isFinishing());
    }
}
