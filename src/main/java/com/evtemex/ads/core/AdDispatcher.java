/*
 * Routes native and interstitial ad requests by position in comma-separated source orders from
 * AdConfig. The number argument indexes the order, and an entry of "1" hands off to
 * NativeAdManager or InterstitialAdManager; other entries and out-of-range indexes show nothing.
 * Moving on to the next source means calling back with number+1, which NativeAdManager does for
 * natives and this class does itself for interstitials.
 */
package com.evtemex.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdDispatcher {

	private static AdDispatcher instance = null;

	public static AdDispatcher getInstance() {
		if (instance == null) {
			instance = new AdDispatcher();
		}
		return instance;
	}

	public void showNativeAd(Context context, RelativeLayout native_ad_layout, int number, String adScene) {
		// Any exception in the lookup or handoff is caught, and the call returns without showing
		// anything.
		try {
			String[] nativeOrder = AdConfig.getNativeAdOrder(context).split(",");
			if (number < nativeOrder.length) {
				Log.v("ad_all_native", "select item: " + nativeOrder[number]);
				// Entries are trimmed, so an order written as "2, 1" still matches "1" at index 1.
				switch (nativeOrder[number].trim()) {

				case "1": // adx
					Log.v("ad_all_native", "adx");
					NativeAdManager.getInstance().showNativeAd(context, native_ad_layout, number, adScene);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}

	}

	public void showInterstitialAd(Context context,int number, String adScene) {
		try {
			SharedPreferences interstitialPrefs = context.getSharedPreferences(
					"interstitialAd", Context.MODE_PRIVATE);
			Long lastShowTime = interstitialPrefs.getLong(
					"show_time",0);
			Log.v("ad_all_interstitial","time: "+Math.abs(System.currentTimeMillis()-lastShowTime));
			String[] interstitialOrder = AdConfig.getInterstitialAdOrder(context).split(",");
			if (number < interstitialOrder.length) {
				Log.v("ad_all_interstitial", "select item: " + interstitialOrder[number]);
				switch (interstitialOrder[number].trim()) {

				case "1": // ADX

					// show only once the configured interval (seconds) has passed, else try the next source
					if(Math.abs(System.currentTimeMillis()-lastShowTime)>
							Integer.valueOf(AdConfig.getInterstitialIntervalSeconds()) *1000){
						Log.d("show_ad_all","adx");
						InterstitialAdManager.getInstance().showInterstitialAd(context,number,adScene);
					}else {
						// Example: an interval of "30" gives 30,000 ms, and a show 10 s earlier
						// gives 10,000, which is not greater, so the next order entry is tried; if
						// number+1 is past the end, nothing is shown.
						showInterstitialAd(context, number+1, adScene);
					}


					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}

	}


}
