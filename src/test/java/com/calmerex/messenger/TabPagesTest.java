/*
 * Tests the wallpaper, social and about pages that MainActivity hosts. Each test builds the
 * activity afresh, moves the pager to an index and uses that page fragment's view. The main field
 * keeps the activity so its started Intents can be read. The social tests install fake packages
 * and poll the main looper until a background scan hands the grid its adapter.
 */
package com.calmerex.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calmerex.messenger.fragment.AllAppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    private MainActivity main;

    /**
     * Every call builds a new MainActivity and replaces main. Idling lets the pager settle on
     * index i before its fragment's view is returned.
     */
    private View page(int i) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return main.fragments.get(i).getView();
    }

    @Test
    public void wallpaperTapPreviewsAndSetsIt() {
        GridView grid = page(1).findViewById(R.id.list);
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        // The preview Intent carries the tapped wallpaper's drawable id under "type"; the second
        // cell maps to image2.
        assertEquals(R.drawable.image2, preview.getIntExtra("type", 0));

        image_list list = Robolectric.buildActivity(image_list.class, preview).setup().get();
        list.findViewById(R.id.set).performClick();
        // The shadow WallpaperManager records resource wallpapers, so this checks that set applied
        // image2.
        assertTrue(WallpaperManager.getInstance(list).hasResourceWallpaper(R.drawable.image2));
        Intent done = shadowOf(list).getNextStartedActivity();
        assertEquals(success_Activity.class.getName(), done.getComponent().getClassName());

        success_Activity ok = Robolectric.buildActivity(success_Activity.class, done).setup().get();
        ok.findViewById(R.id.confirm).performClick();
        // Confirm on the success screen closes it.
        assertTrue(ok.isFinishing());
    }

    @Test
    public void socialShowsListedInstalledAppsAndLaunchesTapped() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Three packages are installed but the grid is expected to show two, so the third name
        // must be left out.
        for (String name : new String[] {"com.whatsapp", "org.telegram.messenger", "com.example.notes"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            // A fixed label, "App " followed by the package name, lets the cell text be compared
            // exactly.
            p.applicationInfo.nonLocalizedLabel = "App " + name;
            pm.installPackage(p);
        }
        ComponentName launcher = new ComponentName("org.telegram.messenger", "org.telegram.Main");
        // Only this package gets a launcher activity, so a tap on its cell has something to start.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);

        GridView grid = page(2).findViewById(R.id.list);
        // The adapter appears once the scan posts back. This polls up to 200 times at 10 ms, about
        // 2 s, idling the main looper each time so the posted result runs.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        // getView with a null convertView builds cells straight from the adapter, without
        // depending on the grid's layout.
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("App com.whatsapp",
                ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.text)).getText().toString());
        assertEquals("App org.telegram.messenger", ((TextView) second.findViewById(R.id.text)).getText().toString());
        second.performClick();
        // Tapping the second cell is expected to start the launcher activity registered above.
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void socialScanFinishingAfterTheTabLeftStillFillsItsGrid() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllAppsFragment fragment = new AllAppsFragment();
        GridView grid;
        // Holding the package manager's lock keeps the scan waiting until the fragment has left.
        synchronized (ReflectionHelpers.getStaticField(ShadowPackageManager.class, "lock")) {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // The grid is captured before the fragment is removed so it can still be checked
            // afterwards.
            grid = fragment.getView().findViewById(R.id.list);
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Even though its fragment left before the scan finished, the grid must still receive an
        // adapter.
        assertNotNull(grid.getAdapter());
    }

    @Test
    public void aboutOpensPolicyAndMail() {
        View about = page(3);
        about.findViewById(R.id.policy).performClick();
        // The policy row is expected to open the fixed policy address as the Intent's data.
        assertEquals("https://privacy.example/privacy.html", shadowOf(main).getNextStartedActivity().getDataString());
        about.findViewById(R.id.email).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        // The mail row uses ACTION_SENDTO, and its mailto URI has the @ percent-encoded as %40, so
        // the comparison uses the encoded form.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact%40mail.example", mail.getDataString());
    }
}
