/*
 * A splash screen that waits, then opens MainActivity, finishes itself and requests an
 * interstitial ad tagged by how the app was launched. A first-run flag in the first_time
 * preferences decides how long it waits and whether a layout is shown. The flag is cleared only
 * inside the delayed task. If the user leaves during the splash, onDestroy drops that task, so the
 * next launch is counted as a first run again.
 */
package com.calmerex.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;
import com.evtemex.transferact.NotificationShortcutHelper;

public class qidongActivity extends Activity{

	SharedPreferences prefs;
    int splashDelay = 5000;
	Handler handler=new Handler();

	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		prefs = getSharedPreferences("first_time", Context.MODE_PRIVATE);
		if (prefs.getBoolean("first", true)) {
            // On a first run, activity_first is shown for 6000 ms and the start time is recorded;
            // later launches wait 200 ms without setting any layout.
            splashDelay = 6000;
            setContentView(R.layout.activity_first);

            prefs.edit().putLong("first_start", System.currentTimeMillis()).commit();
        } else {
            splashDelay = 200;

        }

        Intent intent = getIntent();
		// Names the launch source: notify, shortcut, or anything else, absent included, which
		// falls to the main tag.
		final String action=intent.getStringExtra("tona");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(qidongActivity.this, MainActivity.class);
				qidongActivity.this.startActivity(mainIntent);
				qidongActivity.this.finish();

                // Logs the stored first-start time, or the current time if none was stored.
                Log.v("time_first", "" + prefs.getLong("first_start", System.currentTimeMillis()));
                if ("notify".equals(action)){
					// For notification launches, the code extra is parsed as an int id and that
					// notification is cancelled.
					NotificationShortcutHelper.cancelNotification(EvteMexApp.appContext,Integer.valueOf(getIntent().getStringExtra("code")));
					AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.fromNotify);
				}else if ("shortcut".equals(action)){
					AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.fromShortcut);
				}else {
					AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.main);
				}
                prefs.edit().putBoolean("first", false).commit();

			}
	    }, splashDelay);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the splash drops the pending task, so nothing opens after the user left.
		handler.removeCallbacksAndMessages(null);
	}
	
}
