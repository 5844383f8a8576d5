/*
 * Shows the installed apps, taken from a shared list, in a three-column grid and launches the one
 * the user taps. onCreate runs time-gated ad steps: after the interstitial delay a ripple starts,
 * the handler shows the interstitial at two seconds and hides the ripple 400 ms later, and after
 * the ad delay a banner is shown. The on-screen back button and system back both go through
 * exitWithAd, which logs, may start another activity by chance, and finishes.
 */
package com.evtemex.transferact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.calmerex.messenger.model.AppInfo;
import com.evtemex.other.BaseRecyclerAdapter;
import com.evtemex.other.InstalledAppList;

import java.util.ArrayList;
import java.util.Random;

public class MyAppActivvity extends Activity {
    RecyclerView appList;

    /**
     * The activity's own copy of the entries, so the adapter and the click handler index into the
     * same list by grid position.
     */
    private ArrayList<AppInfo> apps;
    TextView backButton;
    /**
     * Set only when the interstitial delay has passed, which is also the only case where the
     * handler receives 400.
     */
    RippleBackground rippleView;
    RelativeLayout adsBanner;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
            }
        }
    };
    Class activityClass = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist);

        SharedPreferences sharedPreferences = getSharedPreferences("first_time", MODE_PRIVATE);
        Long firststart =sharedPreferences.getLong("first_start",System.currentTimeMillis());
        // The delay is in minutes; a setting of 5 means 300,000 ms since first start. A missing
        // first-start time counts as now, so only a zero delay passes.
        if (Math.abs(System.currentTimeMillis()-firststart)>=Long.parseLong(AdConfig.getInterstitialDelayMinutes())*60*1000){
            rippleView = (RippleBackground) findViewById(R.id.rocket);
            rippleView.setVisibility(View.VISIBLE);
            rippleView.startRippleAnimation();
            handler.sendEmptyMessageDelayed(2000,2000);
        }
        adsBanner = (RelativeLayout) findViewById(R.id.adsBanner);

        if (Math.abs(System.currentTimeMillis()-firststart)>=Long.parseLong(AdConfig.getAdDelayMinutes())*60*1000) {
            BannerAdManager.getInstance().showBanner(EvteMexApp.appContext, adsBanner, AnalyticsEvents.freeApp);
        }
        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.freeApp, "in");
        // Must run before the grid and back button are used below, since it assigns both views.
        bindViews();

        apps = new ArrayList<>();
        apps.addAll(InstalledAppList.getInstance(this).apps);

        // Three columns per row, so item i sits at row i/3, column i%3; item 7 lands at row 2,
        // column 1.
        appList.setLayoutManager(new GridLayoutManager(this, 3));
        appList.setItemAnimator(new DefaultItemAnimator());
        BaseRecyclerAdapter<AppInfo> adapter = new BaseRecyclerAdapter<AppInfo>(apps, R.layout.item_messenger_list) {
            @Override
            public void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
                TextView textView = (TextView)holder.findView(R.id.tv_name);
                ImageView iconView = (ImageView)holder.findView(R.id.iv_app);

                // The position indexes the activity's copy, which is the same list passed to the
                // adapter.
                textView.setText(apps.get(position).getLabel());
                iconView.setImageDrawable(apps.get(position).getIcon());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String packageName = null;
                // Any failure while getting the package name or launching it is swallowed, so a
                // tap on an app that cannot be started does nothing.
                try {
                    packageName = apps.get(position).getPackageName();
                    launchApp(MyAppActivvity.this, packageName);
                } catch (Exception e) {

                }
            }
        });
        appList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAd();
            }
        });
    }

    /**
     * Asks the package manager for the app's launcher intent and starts it from the given context;
     * the caller handles any exception.
     */
    private void launchApp(Context c, String packageName) {
        Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(packageName);
        c.startActivity(launchIntent);
    }

    private void bindViews() {
        backButton = (TextView) findViewById(R.id.back_app);
        appList = (RecyclerView) findViewById(R.id.item_install_app);
        Log.v("Is_open_free", "" + Integer.valueOf(AdConfig.getAdDelayMinutes()));
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; exitWithAd logs the exit and may start another
        // screen first.
        super.onBackPressed();
        exitWithAd();
    }

    public void exitWithAd() {
        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.freeApp, "out");
        // The roll is 0..99, so the launch happens with a chance of exitPercent in 100; e.g. 25
        // launches on rolls 0..24.
        int exitPercent = Integer.valueOf(AdConfig.getExitAdPercent());
        int roll = new Random().nextInt(100);
        if (roll < exitPercent) {
            try {
                // Looked up by name at run time; if it is missing, the error is printed and finish
                // still runs.
                activityClass = Class.forName("com.calmerex.messenger.qidongActivity");
                Intent intent = new Intent(this, activityClass);
                intent.putExtra("tona", "freeapp");
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
