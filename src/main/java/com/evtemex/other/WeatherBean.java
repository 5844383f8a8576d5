package com.evtemex.other;

import java.util.ArrayList;
import java.util.List;

/**
 * Current weather plus the forecast days, as LiangActivity.parseWeather fills them from the cached
 * "weatherResult" JSON.
 */
public class WeatherBean {
    private String temp;
    private String weather;
    private int conditionCode;
    private String date;
    // Empty until parsed, so a bare bean has no forecast days.
    public List<Forecast> forecasts = new ArrayList<Forecast>();

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public int getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(int conditionCode) {
        this.conditionCode = conditionCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    /**
     * One forecast day: condition code, date, weekday, high and low in ℉, and condition text.
     */
    public class Forecast {
        private int code;
        private String date;
        private String day;
        private int high;
        private int low;
        private String text;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public int getLow() {
            return low;
        }

        public void setLow(int low) {
            this.low = low;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
