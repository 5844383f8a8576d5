/*
 * Stand-in for the analytics service's start-up call, which no package registry here serves:
 * init(context, deviceType, secret) starts the service; here it is written to the log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String secret) {
        Log.i("MobclickAgent", "init " + context.getPackageName() + " type " + deviceType);
    }
}
