/*
 * Adapter for a ListView of forecast days, holding a caller's list of WeatherBean.Forecast by
 * reference. getView reuses the recycled row when one is given and fills its four fields from the
 * forecast at that position. The icon comes from WeatherIconMapper.
 */
package com.evtemex.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.R;

import java.util.List;

/**
 * One row per forecast day: weekday, condition icon, "low℉ ~ high℉" and condition text.
 */
public class WeatherListAdapter extends BaseAdapter {
    private Context context;
    private List<WeatherBean.Forecast> forecasts;

    public WeatherListAdapter(Context context, List<WeatherBean.Forecast> forecasts) {
        this.context = context;
        this.forecasts = forecasts;
    }

    @Override
    public int getCount() {
        return forecasts.size();
    }

    @Override
    public Object getItem(int position) {
        return forecasts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; otherwise every field is
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weather, parent, false);
        }
        WeatherBean.Forecast forecast = forecasts.get(position);
        ((TextView) convertView.findViewById(R.id.item_weather_day)).setText(forecast.getDay());
        ((ImageView) convertView.findViewById(R.id.item_weather_icon)).setImageResource(WeatherIconMapper.getWeatherIcon(forecast.getCode()));
        ((TextView) convertView.findViewById(R.id.item_weather_temp)).setText(forecast.getLow() + "℉ ~ " + forecast.getHigh() + "℉");
        ((TextView) convertView.findViewById(R.id.item_weather_text)).setText(forecast.getText());
        // Example: low 50 and high 68 show as "50℉ ~ 68℉".
        return convertView;
    }
}
