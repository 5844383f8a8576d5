/*
 * Shows, in a grid, the installed apps among a fixed list of package names, and launches one when
 * it is tapped. onCreateView inflates the layout and starts a worker thread that runs
 * loadInstalledApps. That method checks each name with isInstalled and reads the label, name and
 * icon of each installed one into an AppInfo. The thread then builds an ItemAdapter on the UI
 * thread and attaches it, so the grid stays empty until the scan ends. loadAds fills the hot_ads
 * container once rootView exists.
 */
package com.calmerex.messenger.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.calmerex.messenger.R;
import com.calmerex.messenger.model.AppInfo;
import com.calmerex.messenger.adapter.ItemAdapter;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class AllAppsFragment extends Fragment {

    private View rootView;
    /**
     * Written by the worker thread, then read on the UI thread in the task it posts after the
     * assignment.
     */
    List<AppInfo> apps;
    ItemAdapter adapter;
    Context context;
    private GridView gridView;
    RelativeLayout adsLayout;
    /**
     * The tile order follows this array, since loadInstalledApps walks it from first to last and
     * keeps only installed names; a name listed twice would give two tiles.
     */
    private static final String[] messengerPackages = {
            "com.google.android.apps.fireball",
            "im.allo",
            "com.google.android.apps.tachyon",
            "om.glidetalk.glideapp",
            "com.android.mms",
            "com.android.email",
            "com.android.sms",
            "com.sec.chaton",
            "com.google.android.gm",
            "com.jb.gosms",
            "com.jb.gosms.aemoji",
            "com.jb.gosmspro.theme.go",
            "com.jb.gosms.plugin.gochat",
            "com.google.android.talk",
            "com.truecaller.messenger",
            "ironroad.vms",
            "org.telegram.plus",
            "com.rounds.android",
            "com.catfiz",
            "air.com.bilye.b_messenger_lite",
            "com.voxofon",
            "com.oovoo",
            "com.tuenti.messenger",
            "com.litebig.messenger",
            "mic.messenger.im",
            "com.rokoroku.lolmessengerv2",
            "com.azarlive.android",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.google.android.apps.messaging",
            "com.whatsapp",
            "com.aleskovacic.messenger",
            "org.telegram.messenger",
            "com.snapchat.android",
            "com.woow.talk",
            "com.bsb.hike",
            "com.imo.android.imoim",
            "com.kakao.talk",
            "jp.naver.line.android",
            "com.yahoo.mobile.client.android.im",
            "com.nimbuzz",
            "kik.android",
            "com.voyager.babble",
            "im.dasher",
            "com.gowiper.android",
            "com.moez.QKSMS",
            "com.hejjo.app",
            "com.omtech.uandme",
            "ru.st1ng.vk",
            "ru.mail",
            "org.telegram.messenger.erick",
            "com.bbm",
            "com.skype.raider",
            "com.viber.voip",
            "com.tencent.mm",
            "com.igg.android.linkmessenger",
            "com.calea.echo",
            "org.thoughtcrime.securesms",
            "kr.co.tictocplus",
            "com.learnanything.classmessenger",
            "com.keechat.client",
            "com.xiaomi.channel",
            "org.kontalk",
            "com.gmessenger.gmessenger",
            "com.invi.android",
            "org.getgemsmessenger.app",
            "com.halici.pyramid",
            "com.smartvia.match_chn",
            "ms.blabber.messenger",
            "de.shapeservices.impluslite",
            "com.clipdis.clipdisformessenger",
            "com.vapc.squre",
            "com.upwork.android",
            "dev.de.dpag.simsme",
            "com.path.paperboy",
            "im.fsn.messenger",
            "com.ansa.messenger",
            "com.reelmessenger",
            "com.turkcell.bip",
            "com.appredeem.smugchat",
            "ch.threema.app",
            "com.invi.messenger",
            "com.viettel.mocha.app",
            "com.vipole.client",
            "com.zohib.android",
            "org.apache.android.xmpp",
            "com.me.xapp.product.xface",
            "com.getflow.chat",
            "com.fourtalk.im",
            "com.abewy.android.apps.klyph.messenger",
            "com.liquable.nemo",
            "sg.bigo",
            "lifeisbetteron.com",
            "com.jott.android.jottmessenger",
            "com.unearby.sayhi",
            "com.myyearbook.m",
            "com.jnj.mocospace.android",
            "net.lovoo.android",
            "com.badoo.mobile",
            "com.instanza.baba",
            "com.sgiggle.production",
            "com.icq.mobile.client",
            "com.chikka.gero",
            "com.textmeinc.textme",
            "free.text.sms",
            "com.mplusapp",
            "com.palringo.android",
            "co.inbox.messenger",
            "com.glidetalk.glideapp",
            "com.beetalk",
            "com.minus.android",
            "com.chopchat.mobile",
            "com.tencent.mobileqqi",
            "com.alibaba.android.rimet",
            "com.hellochat.android",
            "com.tencent.tim"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all, container, false);
        gridView = (GridView) rootView.findViewById(R.id.list);
        // The context is captured here because loadInstalledApps reads it on the worker thread
        // below, which also posts back through it: the fragment may have left its activity by then.
        context = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every listed name is looked up here, off the UI thread.
                apps = loadInstalledApps();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast holds because loadInstalledApps builds an ArrayList.
                        adapter = new ItemAdapter<AppInfo>((ArrayList<AppInfo>) apps, R.layout.item_detial) {
                            @Override
                            public void convert(ViewHolder viewHolder, final AppInfo item) {
                                viewHolder.setImageDrawable(R.id.image, item.getIcon());
                                viewHolder.setText(R.id.text, item.getLabel());
                                // The background comes from the holder's position, so tiles rotate
                                // through the adapter's backgrounds.
                                viewHolder.setCycledBackground(R.id.detial_item);
                                viewHolder.setOnClickListener(R.id.detial_item, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            String packageName = item.getPackageName();
                                            // Any exception from building or starting the launch
                                            // intent is caught and ignored, and the analytics
                                            // event below is logged only when the start succeeds.
                                            getActivity().startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(packageName));
                                            AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "myappdetial");
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        };
                        // Attaching the adapter only here, after the scan, is what makes the grid
                        // fill in.
                        gridView.setAdapter(adapter);
                    }
                });
            }
        }).start();
        return rootView;
    }


    /**
     * Each installed package is looked up twice, once in isInstalled and once below. A package
     * removed between the two lookups lands in the catch and is left out of the list.
     */
    public List<AppInfo> loadInstalledApps() {
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (String packageName : messengerPackages) {
            if (isInstalled(packageName)) {
                PackageInfo p = null;
                try {
                    p = context.getPackageManager().getPackageInfo(packageName, 0);
                    AppInfo info = new AppInfo();
                    // Label and icon are loaded on the calling thread, so each returned item
                    // already holds its drawable.
                    info.setLabel(p.applicationInfo.loadLabel(context.getPackageManager()).toString());
                    info.setPackageName(p.packageName);
                    info.setIcon(p.applicationInfo.loadIcon(context.getPackageManager()));
                    list.add(info);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Reports installed exactly when getPackageInfo returns without throwing
     * NameNotFoundException; for a missing package it prints the stack trace and returns false.
     */
    private boolean isInstalled(String packageName) {
        PackageInfo p = null;
        try {
            p = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (p == null) {
            return false;
        } else {
            return true;
        }
    }

    public void loadAds() {
        if (rootView != null) {
            adsLayout = (RelativeLayout) rootView.findViewById(R.id.hot_ads);
            // Same as the about screen's ad request, but tagged with the social event.
            AdDispatcher.getInstance().showNativeAd(EvteMexApp.appContext, adsLayout, 0, AnalyticsEvents.social);
        }
    }
}
