/*
 * Groups the numeric weather condition codes into seven icon groups, with a fallback icon for
 * anything else.
 */
package com.evtemex.other;

import com.evtemex.R;

/**
 * Maps a weather condition code (0 to 47, 3200 for not available) to the icon of its group.
 */
public class WeatherIconMapper {

    /**
     * Example: code 11 falls in the rain group and 32 in the clear group.
     */
    public static int getWeatherIcon(int code) {
        switch (code) {
            case 0: case 1: case 2: case 3: case 4: case 37: case 38: case 39: case 45: case 47:
                return R.drawable.weather_storm;
            case 6: case 8: case 9: case 10: case 11: case 12: case 17: case 18: case 35: case 40:
                return R.drawable.weather_rain;
            case 5: case 7: case 13: case 14: case 15: case 16: case 41: case 42: case 43: case 46:
                return R.drawable.weather_snow;
            case 19: case 20: case 21: case 22:
                return R.drawable.weather_fog;
            case 23: case 24:
                return R.drawable.weather_wind;
            case 26: case 27: case 28: case 29: case 30: case 44:
                return R.drawable.weather_cloudy;
            case 25: case 31: case 32: case 33: case 34: case 36:
                return R.drawable.weather_clear;
            // Any code not listed, including 3200 and negative values, gets the unknown icon.
            default:
                return R.drawable.weather_unknown;
        }
    }
}
