/*
 * Shows a grid of four built-in wallpaper drawables and opens a preview screen when one is tapped.
 * onCreateView inflates the layout, fills the image list and binds it to the grid through an
 * ItemAdapter whose convert sets each cell's image, background and click handler. The click
 * handler starts image_list with the tapped drawable id. loadAds puts a native ad into the hot_ads
 * container through AdDispatcher under the wallList scene. It only does so after onCreateView has
 * run, because it looks the container up in rootView.
 */
package com.calmerex.messenger.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.calmerex.messenger.R;
import com.calmerex.messenger.adapter.ItemAdapter;
import com.calmerex.messenger.image_list;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper tab: a grid of drawable wallpapers. Tapping one opens its preview in image_list.
 */
public class WallpaperFragment extends Fragment {

    /**
     * Kept so loadAds can reach the ad container later; it stays null until onCreateView has run.
     */
    private View rootView;
    List<Integer> images;
    ItemAdapter adapter;
    private GridView gridView;
    RelativeLayout adsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        gridView = (GridView) rootView.findViewById(R.id.list);

        // The list is rebuilt each time the view is created, and the order of the adds is the
        // order of the grid cells.
        images = new ArrayList<>();
        images.add(R.drawable.image1);
        images.add(R.drawable.image2);
        images.add(R.drawable.image3);
        images.add(R.drawable.image4);

        // The cast holds because images was just created as an ArrayList.
        adapter = new ItemAdapter<Integer>((ArrayList<Integer>) images, R.layout.item_detial) {
            @Override
            public void convert(ViewHolder viewHolder, final Integer item) {
                viewHolder.setImageRes(R.id.image, item);
                viewHolder.setCycledBackground(R.id.detial_item);
                viewHolder.setOnClickListener(R.id.detial_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // image_list reads the drawable id from "type".
                        Intent intent = new Intent(getActivity(), image_list.class);
                        // The cast makes Java pick the int overload of putExtra rather than the
                        // Serializable one that a boxed Integer would match.
                        intent.putExtra("type", (int) item);
                        startActivity(intent);
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Does nothing until onCreateView has set rootView.
     */
    public void loadAds() {
        if (rootView != null) {
            adsLayout = (RelativeLayout) rootView.findViewById(R.id.hot_ads);
            // Passes the application context, not the activity, along with slot 0 and the wallList
            // scene name.
            AdDispatcher.getInstance().showNativeAd(EvteMexApp.appContext, adsLayout, 0, AnalyticsEvents.wallList);
        }
    }
}
