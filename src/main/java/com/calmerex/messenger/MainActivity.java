/*
 * Hosts the four-page tab screen and decides what the back key does. onCreate logs a show event,
 * builds the pager through setupTabs, then posts a notification and a launcher shortcut through
 * NotificationShortcutHelper. setupTabs keeps the fragments list in the same order as the tab
 * names, and the page listener casts each fragment by that index, so the list, the names and the
 * listener must change together. onKeyDown uses exitPending and a "first" flag stored in the
 * first_start preferences to show RatingDialog on the first back press and to exit on the next
 * one; a high rating on the first run opens openStoreListing.
 */
package com.calmerex.messenger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.calmerex.messenger.adapter.TabPagerAdapter;
import com.calmerex.messenger.fragment.AboutFragment;
import com.calmerex.messenger.fragment.AllAppsFragment;
import com.calmerex.messenger.fragment.HotFragment;
import com.calmerex.messenger.fragment.WallpaperFragment;
import com.calmerex.messenger.tool.RatingDialog;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;
import com.evtemex.transferact.NotificationShortcutHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    List<Fragment> fragments;
    private Context context;
    SharedPreferences preferences;
    /**
     * Stays true until the first back press; it gates the rating dialog so only that press shows
     * it and any later back press finishes the activity.
     */
    boolean exitPending = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "main");

        context =this;

        setupTabs();

        NotificationShortcutHelper.showRemoteNotification(this);
        NotificationShortcutHelper.addShortcut(this,R.drawable.icons);
    }

    private void setupTabs() {

        // Titles match the fragments added below by index; TabPagerAdapter pairs them by position,
        // so position 1 is "WallPaper" with WallpaperFragment.
        String[] tabNames = {"Hot", "WallPaper", "Social", "About"};
        fragments = new ArrayList<>();

        fragments.add(new HotFragment());
        fragments.add(new WallpaperFragment());
        fragments.add(new AllAppsFragment());
        fragments.add(new AboutFragment());

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabNames);

        viewPager.setAdapter(tabPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Each branch casts fragments.get(position) to the type added at that index in
                // setupTabs, so reordering the list without updating these branches throws
                // ClassCastException. Pages 1 and 3 also request an interstitial before the
                // fragment loads its ads; pages 0 and 2 only refresh or load them.
                if(position == 0)
                {

                    ((HotFragment) fragments.get(position)).refreshAds();
                    AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "main");
                }
                else if(position == 1)
                {
                    AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.wallList);
                    ((WallpaperFragment)fragments.get(position) ).loadAds();
                    AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "wallpaper");
                }
                else if(position == 2)
                {
                    ((AllAppsFragment) fragments.get(position)).loadAds();
                    AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "myapp");
                }
                else if(position == 3)
                {
                    AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.about);

                    ((AboutFragment) fragments.get(position)).loadAds();
                    AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "about");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });



        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);

        // The listener bodies are empty; keeping tabs and pages in step comes from
        // setupWithViewPager below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

        // Must run after the pager has its adapter, because it builds the tabs from the adapter's
        // pages and titles; the icon loop below relies on those tabs existing.
        tabLayout.setupWithViewPager(viewPager);
        Drawable tabIcon = null;
        // Icons are set by tab index, and with four pages each case runs once. tabIcon is declared
        // outside the loop, so a fifth tab would reuse the previous icon.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            switch (i)
            {
                case 0:
                    tabIcon =  getResources().getDrawable(R.drawable.tab1);
                    break;

                case 1:
                    tabIcon = getResources().getDrawable(R.drawable.tab2);
                    break;

                case 2:
                    tabIcon = getResources().getDrawable(R.drawable.tab3);
                    break;

                case 3:

                    tabIcon = getResources().getDrawable(R.drawable.tab4);
                    break;

            }

            tab.setIcon(tabIcon);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the superclass. The back
        // branch returns false after its own handling and does not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                exitPending = false;

                // The flag reads true until this press writes false, so the dialog opens in
                // first-run mode only once per install. commit writes synchronously, so the value
                // is stored before the dialog appears. The same first_start file also holds
                // first_time, written by myApplication.
                preferences = getSharedPreferences("first_start", MODE_PRIVATE);
                final boolean first = preferences.getBoolean("first", true);
                preferences.edit().putBoolean("first", false).commit();

                AnalyticsEvents.logEvent(MainActivity.this, AnalyticsEvents.interAdx, "pingjia", "back");
                RatingDialog dialog = new RatingDialog(MainActivity.this, first);
                dialog.show();
                dialog.setOnRatingListener(new RatingDialog.OnRatingListener() {
                    @Override
                    public void onRated(int star) {
                        // On the first run, ratings 1 to 3 close the app, while 4 or 5 open the
                        // store listing without finishing; a rating of 4, for example, calls
                        // openStoreListing and logs "pingjia4". On later runs any rating simply
                        // finishes.
                        if (first) {
                            if (star < 4) {
                                //小于4星，直接关闭
                                finish();
                            } else {
                                //4星及以上，跳转谷歌应用商店
                                openStoreListing(MainActivity.this);
                            }

                            AnalyticsEvents.logEvent(MainActivity.this, AnalyticsEvents.interAdx, "pingjia", "pingjia"+star);
                        } else {
                            //只显示1次，直接关闭
                            finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel finishes only on the first run. On later runs the dialog closes
                        // and the activity stays, and because exitPending is now false the next
                        // back press finishes.
                        if (first) {
                            //只显示一次，直接finish
                            AnalyticsEvents.logEvent(MainActivity.this, AnalyticsEvents.interAdx, "pingjia", "cancle");
                            finish();
                        }
                    }
                });
            }
            else {
                // Second and later back presses exit at once.
                finish();
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Tries three launch routes in order, each only if the one before throws: the store app's
     * launch intent retargeted to the market URI, then any handler for the market URI, then the
     * web listing URL. If the store app is absent its launch intent is null, so setAction throws
     * and the second route runs. If all three throw, nothing happens.
     */
    private  void openStoreListing(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            Intent goToMarket = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            goToMarket.setAction(Intent.ACTION_VIEW);
            goToMarket.setData(uri);

            context.startActivity(goToMarket);
        } catch (Exception e) {
            try {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                context.startActivity(goToMarket);
            } catch (Exception e2) {
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName()));
                    context.startActivity(goToMarket);
                }catch (Exception e3) {}
            }
        }
    }
}
