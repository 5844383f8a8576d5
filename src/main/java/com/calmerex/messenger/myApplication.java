/*
 * Starts process-wide services when the app launches: the parent EvteMexApp setup, the
 * MobclickAgent and UMConfigure analytics SDK, a launch timestamp in preferences, and ad
 * preloading through AdScheduler.
 */
package com.calmerex.messenger;

import android.content.SharedPreferences;
import android.util.Log;

import com.evtemex.adcache.AdScheduler;
import com.evtemex.baseactivity.EvteMexApp;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.analytics.MobclickAgent;

public class myApplication extends EvteMexApp {

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        SharedPreferences sp = getSharedPreferences("first_start", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Written on every process start, so first_time holds the most recent launch time in
        // milliseconds; apply saves it asynchronously. The same first_start file holds
        // MainActivity's "first" flag.
        editor.putLong("first_time", System.currentTimeMillis());
        editor.apply();

        Log.v("listenerutilreturn", "0000");

        AdScheduler.preloadAds(this,"application");

    }
}
