/*
 * Shows a weather screen built from a weather JSON result cached in shared preferences, with ads
 * shown only once enough time has passed since the first start. onCreate reads the cached JSON and
 * hands it to parseWeather to get a WeatherBean. It then fills the city, condition, icon,
 * temperature and forecast list from that bean. When the interstitial delay has passed, a ripple
 * animation starts and the handler runs a timed sequence: message 2000 shows the interstitial and
 * queues message 400, which hides the ripple. Back and exitWithAd log an exit event, may start
 * another activity by chance, and finish.
 */
package com.evtemex.transferact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtemex.R;
import com.evtemex.ads.core.AdConfig;
import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;
import com.evtemex.other.WeatherBean;
import com.evtemex.other.WeatherIconMapper;
import com.evtemex.other.WeatherListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiangActivity extends FragmentActivity {
    private TextView cityText;


    /**
     * Found only when the interstitial delay has passed, which is also the only branch that queues
     * the messages that use it.
     */
    RippleBackground rippleView;

    private ImageView weatherIcon;
    private TextView conditionText;
    private TextView tempText;
    private TextView middleTempText;
    private ListView forecastList;
    private RelativeLayout adLayout;
    private SharedPreferences prefs;
    /**
     * Default city, also the fallback when preferences hold no city; the city label is hidden when
     * the stored value equals it, ignoring case.
     */
    private String city = "Berlin";
    private ScrollView scrollView;
    /**
     * Message 2000 arrives two seconds after onCreate, shows the interstitial, drops any other
     * pending 2000 and schedules 400 for 400 ms later to stop and hide the ripple.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 400: {
                    rippleView.stopRippleAnimation();
                    rippleView.setVisibility(View.GONE);
                }
                break;
                case 2000: {
                    AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext, 1, AnalyticsEvents.battery);
                    handler.removeMessages(2000);
                    handler.sendEmptyMessageDelayed(400, 400);
                }
                break;
            }
        }
    };
    /**
     * Holds the class looked up by name in exitWithAd; stays null until a launch is attempted.
     */
    Class activityClass = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scroll_weather);

        SharedPreferences sharedPreferences = getSharedPreferences("first_time", MODE_PRIVATE);
        // With no stored first-start time the current time is used, so the elapsed time is about
        // zero and the delay checks below pass only for a delay of zero minutes.
        Long firststart =sharedPreferences.getLong("first_start",System.currentTimeMillis());
        // The delay setting is in minutes and is turned into milliseconds; for example "30" gives
        // 30*60*1000 = 1,800,000 ms, so the ripple and interstitial appear only from half an hour
        // after first start.
        if (Math.abs(System.currentTimeMillis()-firststart)>=Long.parseLong(AdConfig.getInterstitialDelayMinutes())*60*1000){
            rippleView = (RippleBackground) findViewById(R.id.rocket);
            rippleView.setVisibility(View.VISIBLE);
            rippleView.startRippleAnimation();
            handler.sendEmptyMessageDelayed(2000,2000);
        }

        adLayout = (RelativeLayout) findViewById(R.id.rl_weather_ad);

        // The native ad has its own delay setting, checked the same way, so it can appear earlier
        // or later than the interstitial.
        if (Math.abs(System.currentTimeMillis()-firststart)>=Long.parseLong(AdConfig.getAdDelayMinutes())*60*1000){
            AdDispatcher.getInstance().showNativeAd(EvteMexApp.appContext, adLayout,1, AnalyticsEvents.weather);
        }
        AnalyticsEvents.logEvent(EvteMexApp.appContext,AnalyticsEvents.show,AnalyticsEvents.weather,"in");
        scrollView = (ScrollView) findViewById(R.id.mScroll);

        // From Lollipop on, the layout draws under a transparent status bar, and fitsSystemWindows
        // pads the scroll view's content so that bar does not cover it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
            if (scrollView !=null){
                scrollView.setFitsSystemWindows(true);
            }
        }
        // A different preferences file from the one holding the first-start time; it supplies the
        // cached weather JSON and the city.
        prefs = EvteMexApp.appContext.getSharedPreferences("first_start", MODE_PRIVATE);

        String weatherJson = prefs.getString("weatherResult", "");

        WeatherBean weatherBean = parseWeather(weatherJson);


        //获取所各种控件
        cityText = (TextView) findViewById(R.id.tv_city);
        weatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
        conditionText = (TextView) findViewById(R.id.tv_text);
        tempText = (TextView) findViewById(R.id.tv_temp);
        middleTempText = (TextView) findViewById(R.id.tv_text_middle);
        forecastList = (ListView) findViewById(R.id.tomlistview);
        //设置字体
        Typeface weatherFont = Typeface.createFromAsset(getAssets(), "fonts/weather.ttf");
        tempText.setTypeface(weatherFont);


        // Any exception here ends onCreate early: views set before the failure keep their new
        // values, later ones keep their layout defaults, and the finally log still runs.
        try {

            WeatherListAdapter weatherListAdapter = new WeatherListAdapter(this, weatherBean.getForecasts());
            forecastList.setAdapter(weatherListAdapter);
            city = prefs.getString("city", "Berlin");
            AnalyticsEvents.logEvent(this,"location","show","" + city);
            cityText.setText(city);
            if("Berlin".equalsIgnoreCase(city)){
                cityText.setVisibility(View.INVISIBLE);
            }
            conditionText.setText(weatherBean.getWeather());
            weatherIcon.setBackgroundResource(WeatherIconMapper.getWeatherIcon(weatherBean.getConditionCode()));
            tempText.setText(weatherBean.getTemp() + "℉");
            // Today's range comes from the first forecast entry, e.g. low 50 and high 64 give "50℉
            // ~ 64℉"; an empty forecast list throws here and is caught below.
            middleTempText.setText(weatherBean.getForecasts().get(0).getLow() + "℉ ~ " + weatherBean.getForecasts().get(0).getHigh() + "℉");
        } catch (Exception e) {
            return;
        } finally {
            Log.v("lllll", "llllllll");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the bottom each time the screen resumes, not only on first display.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 2000 and 400 messages so the interstitial and ripple steps do not run
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; exitWithAd then logs the exit and may start
        // another screen before calling finish again.
        super.onBackPressed();
        exitWithAd();

    }

    public void exitWithAd() {
        AnalyticsEvents.logEvent(EvteMexApp.appContext,AnalyticsEvents.show,AnalyticsEvents.weather,"out");
        // The percent is compared with a roll of 0 to 99, so a setting of 30 launches on rolls
        // 0..29, 30 times in 100; 0 never launches and 100 always does.
        int exitPercent = Integer.valueOf(AdConfig.getExitAdPercent());
        int roll = new Random().nextInt(100);
        if (roll < exitPercent) {
            try {
                // Looked up by name at run time; if the class is absent, the error is printed and
                // the activity still finishes.
                activityClass = Class.forName("com.calmerex.messenger.qidongActivity");
                Intent intent = new Intent(this, activityClass);
                intent.putExtra("tona", "weather");
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }


    /**
     * 天气的解析
     *
     * @param jsonString json数据字符串
     */

    public  WeatherBean parseWeather(String jsonString) {
        // Returned even on failure, holding whatever was set before the exception.
        WeatherBean weatherBean = new WeatherBean();
        try {
            JSONObject json = new JSONObject(jsonString);
            Log.i("weather","resolveWeatherJson---->"+jsonString);
            // Expects query.count and query.results.channel.item with a condition object and a
            // forecast array; a missing object makes a later call throw and lands in the catch.
            JSONObject results = json.optJSONObject("query");
            int count = results.getInt("count");
            // With a count of zero, nothing is set and the forecast list is left as the bean
            // created it.
            if (count > 0) {
                JSONObject channel = results.optJSONObject("results").optJSONObject("channel");
                JSONObject item = channel.optJSONObject("item");
                JSONObject condition = item.optJSONObject("condition");
                JSONArray forecast = item.optJSONArray("forecast");
                weatherBean.setTemp(condition.optString("temp"));
                weatherBean.setWeather(condition.optString("text"));
                // optInt yields 0 when the code is missing or not numeric, and that value goes to
                // the icon mapper in onCreate.
                weatherBean.setConditionCode(condition.optInt("code"));
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                // Holds the time of parsing, not of the report; 9:05 formats as "09:05".
                weatherBean.setDate(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                // A fresh list on each parse, filled in the JSON array's order, so index 0 is the
                // entry onCreate uses for today.
                weatherBean.forecasts = new ArrayList<WeatherBean.Forecast>();
                for (int i = 0; i < forecast.length(); i++) {
                    JSONObject day = forecast.getJSONObject(i);
                    WeatherBean.Forecast forecastBean = weatherBean.new Forecast();
                    Integer code = day.optInt("code");
                    String date = day.optString("date");
                    String dayweek = day.optString("day");
                    // Missing high or low values become 0.
                    int high = day.optInt("high");
                    int low = day.optInt("low");
                    String text = day.optString("text");
                    forecastBean.setCode(code);
                    forecastBean.setDate(date);
                    forecastBean.setDay(dayweek);
                    forecastBean.setHigh(high);
                    forecastBean.setLow(low);
                    forecastBean.setText(text);
                    weatherBean.forecasts.add(forecastBean);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return weatherBean;
    }

}
