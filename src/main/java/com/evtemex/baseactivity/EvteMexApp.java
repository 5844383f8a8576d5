package com.evtemex.baseactivity;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the apps that carry this library. Its appContext, read by every screen, is
 * set in onCreate.
 */
public class EvteMexApp extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
