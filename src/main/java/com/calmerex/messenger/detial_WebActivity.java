/*
 * Shows one web page inside a WebView with a title bar and a banner ad. onCreate takes the
 * "urlname" and "url" extras set by detialActivity, configures the WebView settings, and installs
 * a chrome client that drives two progress indicators. It loads the URL only when the URL is
 * non-empty. WebClient keeps every link inside this WebView, and the key listener walks back
 * through the page history before back leaves the screen.
 */
package com.calmerex.messenger;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.ads.core.AdDispatcher;
import com.evtemex.ads.core.BannerAdManager;
import com.evtemex.baseactivity.EvteMexApp;
import com.evtemex.other.AnalyticsEvents;

public class detial_WebActivity extends Activity{
    private TextView titleView;
    private ImageView backButton;
    private WebView webView;
    private ProgressBar progressBar,horProgressBar;

    String title;
    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webdetial);

        AnalyticsEvents.logEvent(EvteMexApp.appContext, AnalyticsEvents.show, AnalyticsEvents.inEvent, "web");
        titleView = (TextView) findViewById(R.id.webname);
        webView= (WebView) findViewById(R.id.web_detial);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        horProgressBar = (ProgressBar) findViewById(R.id.hor_progress);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
                AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.webOut);

            }
        });
        RelativeLayout ad_container = (RelativeLayout) findViewById(R.id.hot_ads);
        BannerAdManager.getInstance().showBanner(EvteMexApp.appContext,ad_container,AnalyticsEvents.web);



        title = getIntent().getStringExtra("urlname");
        url = getIntent().getStringExtra("url");

        // Concatenating with "" turns a missing title into the text "null" instead of passing null
        // to setText.
        titleView.setText(""+title);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持JS;
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式 
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置排版  
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小 
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小 
        webSettings.setSavePassword(false); //设置是否保存密码
        webSettings.setSaveFormData(true);//保存表单数据
        webSettings.setGeolocationEnabled(true);//是否使用地理位置
        webSettings.setDomStorageEnabled(true);//是否使用存储机制
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码
        webSettings.setAllowContentAccess(true);//是否可访问Content Provider的资源
        webSettings.setAllowFileAccess(false);//是否启用WebView访问文件数据
        // The two file-URL setters exist only from API 16, hence the version check; below that
        // level only the general file-access switch above applies.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN){
            webSettings.setAllowFileAccessFromFileURLs(false);//是否允许通过file格式的url读取文件数据
            webSettings.setAllowUniversalAccessFromFileURLs(false);//是否允许通过file格式的url访问跨域的内容
        }
        webSettings.setAppCacheEnabled(true); 
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new WebChromeClient(){
            // Both indicators stay visible up to 80 percent and hide above it; for example, 80
            // shows them and 81 hides them, so they disappear before the page reports 100.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //进度改变的时候调用
                if(newProgress<=80) {
                    progressBar.setVisibility(View.VISIBLE);
                    horProgressBar.setVisibility(View.VISIBLE);
                }
                else {
                    progressBar.setVisibility(View.GONE);
                    horProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // A null or empty url skips loading, which leaves the WebView blank while the title still
        // shows.
        if(!TextUtils.isEmpty(url)){
        webView.loadUrl(url);
            }
        webView.setWebViewClient(new WebClient());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of back is handled. With history, back steps one page back
                // and consumes the key. With no history, it finishes and requests an interstitial,
                // then returns false so the key goes on to other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    else {
                        finish();
                        AdDispatcher.getInstance().showInterstitialAd(EvteMexApp.appContext,0, AnalyticsEvents.webOut);

                    }
                }
                return false;
            }
        });

        }
        /**
         * shouldOverrideUrlLoading loads each clicked URL in the same view and returns true, so
         * links stay in this WebView instead of opening a browser, and the back handling above can
         * step through them.
         */
        private class WebClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        }

}
