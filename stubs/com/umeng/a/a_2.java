/*
 * Stand-in for the analytics service's start-up call, which no package registry here serves:
 * a(context, deviceType, secret) starts the service; here it is written to the log.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a_2 {

    public static void a(Context context, int deviceType, String secret) {
        Log.i("MobclickAgent", "init " + context.getPackageName() + " type " + deviceType);
    }
}
