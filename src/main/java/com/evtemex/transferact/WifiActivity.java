/*
 * Shows the name of the current Wi-Fi connection and a speed reading that updates while the screen
 * is open. onCreate applies time-gated ads: a ripple and a delayed interstitial after one delay,
 * and both a banner and a native ad after the other. It then starts a NetSpeedMonitor that reports
 * back through this activity's handler. The handler shows the interstitial on 2000, hides the
 * ripple on 400, and writes the text carried by 100 into the speed view. Exit runs through
 * exitWithAd, with a random chance of starting another activity.
 */
package com.evtemex.transferact;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.R;
import com.evtemex.ads.core.AdConfig;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.ads.core.BannerAdManager;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;
import com.evtemex.service.NetSpeedMonitor;

import java.util.Random;

public class WifiActivity extends Activity {
    private TextView wifiNameText;
    private TextView wifiSpeedText;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private ImageView backButton;
    private RelativeLayout nativeLayout;
    private RelativeLayout bannerLayout;
    RippleBackground rippleView;


    /**
     * Case 100 is the path from NetSpeedMonitor: the message object is turned to text with
     * toString and shown as is, so its format comes from the monitor.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 400: {
                    rippleView.stopRippleAnimation();
                    rippleView.setVisibility(View.GONE);
                }
                break;
                case 2000: {
                    AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext, 1, AnalyticsEvents.battery);
                    handler.removeMessages(2000);
                    handler.sendEmptyMessageDelayed(400, 400);
                }
                break;
                case 100:
                    wifiSpeedText.setText(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };
    Class activityClass = null;

    /**
     * The annotation only marks onCreate for lint as needing KitKat; it does not stop the method
     * from running on older versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_change);

        SharedPreferences sharedPreferences = getSharedPreferences("first_time", MODE_PRIVATE);
        Long firststart = sharedPreferences.getLong("first_start", System.currentTimeMillis());
        // Minutes are turned into milliseconds; e.g. 10 gives 600,000 ms. A missing first-start
        // time counts as now, so only a zero delay passes.
        if (Math.abs(System.currentTimeMillis() - firststart) >= Long.parseLong(AdConfig.getInterstitialDelayMinutes()) * 60 * 1000) {
            rippleView = (RippleBackground) findViewById(R.id.rocket);
            rippleView.setVisibility(View.VISIBLE);
            rippleView.startRippleAnimation();
            handler.sendEmptyMessageDelayed(2000, 2000);
        }

        Log.v("wai_wifi_native", Math.abs(System.currentTimeMillis() - firststart) + "-" + Integer.valueOf(AdConfig.getAdDelayMinutes()) * 60 * 1000);
        nativeLayout = (RelativeLayout) findViewById(R.id.relative_wifi_native);
        bannerLayout = (RelativeLayout) findViewById(R.id.relative_wifi_banner);
        // The banner and native ad share one delay check, so they appear together or not at all.
        if (Math.abs(System.currentTimeMillis() - firststart) >= Long.parseLong(AdConfig.getAdDelayMinutes()) * 60 * 1000) {
            Log.v("Is_open_show", "" + Integer.valueOf(AdConfig.getAdDelayMinutes()));
            BannerAdManager.getInstance().showBanner(EvteMexApp.appContext, bannerLayout, AnalyticsEvents.wifi);
            AdDispatcher.getInstance().showNativeAd(EvteMexApp.appContext, nativeLayout, 1, AnalyticsEvents.wifi);
        }
        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.wifi, "in");

        // Binds the name, speed and back views; it must come before setting the SSID and starting
        // the monitor, whose messages write to the speed view.
        bindViews();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Reads the connection once, so the name shown does not follow a network change while the
        // screen is open.
        wifiInfo = wifiManager.getConnectionInfo();
        wifiNameText.setText(wifiInfo.getSSID());
        // Given the activity and its handler, so speed updates arrive as message 100 on the
        // handler's thread.
        NetSpeedMonitor netSpeedMonitor = new NetSpeedMonitor(this, handler);
        netSpeedMonitor.start();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAd();
            }
        });
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back);
        wifiNameText = (TextView) findViewById(R.id.wifi_name);
        wifiSpeedText = (TextView) findViewById(R.id.wifi_speed);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; exitWithAd then logs and may start another screen
        // before finishing again.
        super.onBackPressed();
        exitWithAd();
    }

    public void exitWithAd() {
        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.wifi, "out");
        // The roll is 0..99 against the percent, so 40 launches on rolls 0..39; 0 never launches
        // and 100 always does.
        int exitPercent = Integer.valueOf(AdConfig.getExitAdPercent());
        int roll = new Random().nextInt(100);
        if (roll < exitPercent) {
            try {
                activityClass = Class.forName("com.calmerex.messenger.qidongActivity");
                Intent intent = new Intent(this, activityClass);
                intent.putExtra("tona", "wifi");
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
