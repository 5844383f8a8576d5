/*
 * A confirmation screen: on creation it shows the success layout and places a native ad in its
 * diag_ads container, and the confirm button closes the screen and then requests an interstitial
 * ad.
 */
package com.calmerex.messenger;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

public class success_Activity extends Activity {

    private TextView confirmButton;
    private RelativeLayout adsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success);
        adsLayout = (RelativeLayout) findViewById(R.id.diag_ads);
        AdDispatcher.getInstance().showNativeAd(EvteMexApp.appContext, adsLayout, 0, AnalyticsEvents.setSuccess);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                success_Activity.this.finish();
                // Requested after finish, with the application context rather than this finishing
                // activity.
                AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.wallDetailOut);
            }
        });
    }

}
