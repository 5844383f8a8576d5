/*
 * Shows the about screen: onCreateView inflates the layout and binds two rows, one opening a
 * privacy page for viewing and one opening a mail composer to a fixed address. loadAds places a
 * native ad in the hot_ads container, but only once onCreateView has set rootView; called earlier,
 * it does nothing.
 */
package com.calmerex.messenger.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmerex.messenger.R;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

public class AboutFragment extends Fragment {

    /**
     * Set in onCreateView; loadAds uses it to tell whether the view exists yet.
     */
    private View rootView;
    private LinearLayout policyButton, emailButton;
    RelativeLayout adsLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        bindViews(rootView);

        return rootView;
    }

    private void bindViews(View view) {
        policyButton = (LinearLayout) view.findViewById(R.id.policy);
        emailButton = (LinearLayout) view.findViewById(R.id.email);
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://privacy.example/privacy.html");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any failure to start a mail app, such as no app handling the mailto intent,
                    // is caught and ignored, so the tap does nothing.
                    startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", "contact@mail.example", null)));

                } catch (Exception e) {
                }
            }
        });
    }


    public void loadAds() {
        if (rootView != null) {
            adsLayout = (RelativeLayout) rootView.findViewById(R.id.hot_ads);
            // Asks the ad dispatcher for a native ad in slot 0, tagged with the about event.
            AdDispatcher.getInstance().showNativeAd(EvteMexApp.appContext, adsLayout, 0, AnalyticsEvents.about);
        }
    }
}
