/*
 * Robolectric tests that drive two screens through faked system services and check what they
 * display and do. The Wi-Fi test sets a shadow SSID and received-byte counter, then raises the
 * counter and advances the main looper so the screen's speed text can update. The apps test
 * registers two launcher activities in the shadow package manager, lays out the list and taps one
 * entry. Each test ends by pressing the screen's back button and checking the activity is
 * finishing.
 */
package com.evtemex.transferact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiAndAppsActivityTest {

    @Test
    public void wifiScreenShowsNameAndSpeed() {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ShadowTrafficStats.setTotalRxBytes(1000);
        Activity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
        // The expected name keeps double quotes around the SSID set above.
        assertEquals("\"HomeNet\"", text(activity.getWindow().getDecorView(), R.id.wifi_name));

        ShadowTrafficStats.setTotalRxBytes(1000 + 12800);
        // Idling the main looper one second runs the screen's delayed work; 12800 new bytes in
        // that second is 12800 / 1024 = 12.5, hence "12.5 KB/s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("12.5 KB/s", text(activity.getWindow().getDecorView(), R.id.wifi_speed));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("show {wifi=out}"));
    }

    @Test
    public void appsScreenListsLaunchersAndTapStartsApp() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
            ComponentName name = new ComponentName(pkg, pkg + ".Main");
            // substring(12) drops the 12 characters of "com.example.", leaving the labels "one"
            // and "two".
            pm.addActivityIfNotPresent(name).nonLocalizedLabel = pkg.substring(12);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(name, filter);
        }
        Activity activity = Robolectric.buildActivity(MyAppActivvity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.item_install_app);
        // A RecyclerView creates no child views until measured and laid out, so without these
        // calls getChildCount would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 600, 1000);

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(text(list.getChildAt(i), R.id.tv_name));
        }
        assertTrue(labels.containsAll(Arrays.asList("one", "two")));
        // Labels were gathered in child order, so a label's index is also its child's index.
        list.getChildAt(labels.indexOf("two")).performClick();
        assertEquals("com.example.two", shadowOf(activity).getNextStartedActivity().getPackage());

        activity.findViewById(R.id.back_app).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
