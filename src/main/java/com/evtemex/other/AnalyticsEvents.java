/*
 * Holds the string names the screens and ad code use as event ids and scene labels, plus logEvent,
 * which sends one event to the analytics SDK. Callers pass these constants, such as wallList as an
 * ad scene, so the same spelling reaches both the ad code and analytics. logEvent wraps a single
 * key and value in a map because the SDK call takes an attribute map.
 */
package com.evtemex.other;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Event and scene names shared by the screens and the ad code, and the one call that hands an
 * event to the analytics service.
 */
public class AnalyticsEvents {

    public static final String show = "show";
    public static final String inEvent = "in";
    public static final String interAdx = "inter_adx";

    /**
     * Scene names, one per screen or entry point, passed along with ads and events.
     */
    public static final String main = "main";
    public static final String wallList = "wall_list";
    public static final String about = "about";
    public static final String list = "list";
    public static final String listOut = "list_out";
    public static final String web = "web";
    public static final String webIn = "web_in";
    public static final String webinIn = "webin_in";
    public static final String webOut = "web_out";
    public static final String wallDetail = "wall_detail";
    public static final String wallDetailOut = "wall_detail_out";
    public static final String setSuccess = "set_success";
    public static final String social = "social";
    public static final String battery = "battery";
    public static final String weather = "weather";
    public static final String wifi = "wifi";
    public static final String freeApp = "free_app";
    public static final String fromNotify = "from_notify";
    public static final String fromShortcut = "from_shortcut";

    /**
     * Sends event eventId with one attribute, key = value.
     */
    public static void logEvent(Context context, String eventId, String key, String value) {
        // A new map on each call, so attributes never carry over from one event to the next.
        Map<String, String> attributes = new HashMap<>();
        attributes.put(key, value);
        MobclickAgent.onEvent(context, eventId, attributes);
    }
}
