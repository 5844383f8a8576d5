package com.evtemex.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdUtils {

    /**
     * Ads are requested and shown only while the device has a network connection.
     */
    public static boolean canShowAd(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Pixels to dp at the display's density, less a margin given in dp.
     */
    public static int pxToDp(Context context, int px, int marginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density) - marginDp;
    }
}
