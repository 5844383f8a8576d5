/*
 * The first test pins the welcome delay between two simulated times and follows the started Intent
 * into MainActivity. It checks the tabs and logged show event, renders the decor view to a bitmap
 * and writes it under target. It then launches the welcome screen again to check the shorter wait.
 * The second test checks that backing out of the welcome screen and tearing it down leaves nothing
 * started.
 */
package com.calmerex.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a device does: the manifest's application, then its launcher activity; once
 * the welcome screen's delay has passed MainActivity shows, and its window is saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherShowsWelcomeThenMainWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class should be the one Robolectric created for the run.
        assertTrue(app instanceof myApplication);
        // The launch Intent is resolved from the package manager, as a home screen would resolve
        // the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        qidongActivity splash = Robolectric.buildActivity(qidongActivity.class, launch).setup().get();
        // After 5.9 s nothing has started. 200 ms more (6.1 s in all) must finish the splash and
        // start MainActivity, so the delay falls between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, ((TabLayout) main.findViewById(R.id.tab)).getTabCount());
        // The show event for main is checked in the log output under the MobclickAgent tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("show {in=main}"));

        View window = main.getWindow().getDecorView();
        // NATIVE graphics mode gives the decor view a real laid-out size and real pixels; a zero
        // width or height would make createBitmap throw here.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory of the test run.
        File png = new File("target/main-window.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity window: " + png.getAbsolutePath());

        // A later launch waits only 200 ms.
        Robolectric.buildActivity(qidongActivity.class, launch).setup();
        // A second launch with the same Intent must start MainActivity within 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringWelcomeOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<qidongActivity> splash = Robolectric.buildActivity(qidongActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 7 s is longer than the first-launch delay, so a start still pending after back and
        // teardown would show up in the assertion that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
