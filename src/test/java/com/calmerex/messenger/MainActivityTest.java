/*
 * Tests for the main screen: tab and page pairing, the rating dialog that a back press shows, and
 * the notification and shortcut created at start. With nothing stored in the first_start
 * preferences, four stars should open the store page and keep the activity, and three stars should
 * close it. Once "first" is stored as false, five stars close the activity and cancel waits for
 * another back. The last test follows a notification tap into the splash activity.
 */
package com.calmerex.messenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses back and returns the dialog it shows. */
    private Dialog back(MainActivity activity) {
        // Sending the key through dispatchKeyEvent runs the activity's own key handling. The
        // dialog comes from ShadowDialog's record of the latest one shown, so it can be an earlier
        // dialog if this back press showed none.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    private void rate(MainActivity activity, int stars) {
        Dialog dialog = back(activity);
        ((LinearLayout) dialog.findViewById(R.id.rating_stars)).getChildAt(stars - 1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsFourTabsThatTurnThePages() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        String[] titles = {"Hot", "WallPaper", "Social", "About"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertNotNull(tabs.getTabAt(i).getIcon());
            // Selecting each tab and idling should move the pager to the same index and resume
            // that fragment, which shows that tabs and pages pair by position.
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(activity.fragments.get(i).isResumed());
        }
    }

    @Test
    public void firstLeaveSendsHighRatingsToTheStore() {
        MainActivity activity = start();
        rate(activity, 4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store Intent's data is the details URI built from this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstLeaveClosesOnLowRating() {
        MainActivity activity = start();
        rate(activity, 3);
        assertTrue(activity.isFinishing());
        // A low rating on the first leave finishes the activity without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLeaveClosesOnRatingAndCancelStaysUntilNextBack() {
        // Storing first=false before the activity starts makes it take the later-leave path.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_start", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity rated = start();
        rate(rated, 5);
        assertTrue(rated.isFinishing());

        MainActivity cancelled = start();
        // Cancel only closes the dialog, and the next back press is expected to finish the
        // activity.
        back(cancelled).findViewById(R.id.rating_cancel).performClick();
        assertFalse(cancelled.isFinishing());
        back(cancelled);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void notificationTapOpensSplashWhichCancelsItAndShortcutIsPinned() {
        MainActivity activity = start();
        ShadowNotificationManager manager = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = manager.getAllNotifications().get(0);
        // The content PendingIntent's saved Intent shows where a tap leads. Its "code" extra holds
        // the notification id, which the assertion checks by looking the notification up under
        // that id.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(qidongActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notify", tap.getStringExtra("tona"));
        assertSame(notification, manager.getNotification(Integer.parseInt(tap.getStringExtra("code"))));

        Robolectric.buildActivity(qidongActivity.class, tap).setup();
        // Starting the splash activity from the tap Intent and letting 7 s of scheduled work run
        // should cancel the notification, leaving none in the manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, manager.size());

        // MainActivity is expected to have pinned a shortcut while starting, and that shortcut
        // opens the splash activity tagged "shortcut".
        Intent shortcut = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        assertEquals(qidongActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("shortcut", shortcut.getStringExtra("tona"));
    }
}
