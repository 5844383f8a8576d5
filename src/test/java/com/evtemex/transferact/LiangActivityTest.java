/*
 * Tests the weather screen using cached data only. The first test stores a JSON reply and a city
 * in the first_start preferences. It then checks current conditions, the forecast rows, the single
 * ad child and the logged events. The second test opens the screen with nothing cached, expects
 * empty fields, and checks that back finishes it.
 */
package com.evtemex.transferact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiangActivityTest {
    /**
     * The JSON holds the current condition and two forecast days with distinct values, so each
     * checked field can come from only one place in it.
     */
    private static final String JSON = "{\"query\":{\"count\":1,\"results\":{\"channel\":{\"item\":{"
            + "\"condition\":{\"code\":32,\"temp\":\"68\",\"text\":\"Sunny\"},\"forecast\":["
            + "{\"code\":32,\"day\":\"Mon\",\"high\":72,\"low\":55,\"text\":\"Sunny\"},"
            + "{\"code\":11,\"day\":\"Tue\",\"high\":60,\"low\":48,\"text\":\"Showers\"}]}}}}}";

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCachedWeatherAndForecastRows() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_start", 0).edit()
                .putString("weatherResult", JSON).putString("city", "Paris").commit();
        LiangActivity activity = Robolectric.buildActivity(LiangActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View root = activity.getWindow().getDecorView();
        assertEquals("Paris", text(root, R.id.tv_city));
        assertEquals("Sunny", text(root, R.id.tv_text));
        // The stored "68" is shown with ℉ appended.
        assertEquals("68℉", text(root, R.id.tv_temp));
        // The range is built as low ~ high from the first forecast day: 55 and 72 give "55℉ ~
        // 72℉".
        assertEquals("55℉ ~ 72℉", text(root, R.id.tv_text_middle));
        ListView list = activity.findViewById(R.id.tomlistview);
        // Both forecast days become rows; row 1 is Tuesday, whose 48 and 60 give "48℉ ~ 60℉".
        assertEquals(2, list.getChildCount());
        assertEquals("Tue", text(list.getChildAt(1), R.id.item_weather_day));
        assertEquals("48℉ ~ 60℉", text(list.getChildAt(1), R.id.item_weather_temp));
        assertEquals("Showers", text(list.getChildAt(1), R.id.item_weather_text));
        // The weather ad container is expected to hold exactly one child.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.rl_weather_ad)).getChildCount());
        String events = ShadowLog.getLogsForTag("MobclickAgent").toString();
        assertTrue(events.contains("show {weather=in}") && events.contains("location {show=Paris}"));
    }

    @Test
    public void opensWithNothingCachedAndBackFinishes() {
        LiangActivity activity = Robolectric.buildActivity(LiangActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no cached reply the forecast adapter is empty and the range text stays blank.
        assertEquals(0, ((ListView) activity.findViewById(R.id.tomlistview)).getCount());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_text_middle));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
