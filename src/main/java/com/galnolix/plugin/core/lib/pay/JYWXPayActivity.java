package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class JYWXPayActivity extends Activity {

    private WebView webview;
    private ImageView btnClose;
    private static final String TAG = "JYWXPayActivity";
    private static final String WEIXIN = "weixin:";
    /**
     * Both fields are read from intent extras in onCreate, and each is null when its extra is
     * absent. Only payUrl drives what the WebView loads.
     */
    String payUrl;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk007_activity_wxpay_webview);
        payUrl = getIntent().getStringExtra("wxPayUrl");
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    private void initView() {
        webview = findViewById(R.id.sdk007_pay_wv);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initWebView() {
        WebSettings setting = webview.getSettings();
        // 设置WebView是否支持多屏口
        setting.setUseWideViewPort(true);
        //应用可以有缓存
        setting.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes loads go to the network rather than the cache, so the payment page
        // is fetched fresh even though app cache is enabled above.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // 滚动条不使用时淡出
        webview.setScrollbarFadingEnabled(true);
        setting.setJavaScriptEnabled(true);
        // Exposes a JsInterface instance to page scripts under the name "payUtils". Scripts can
        // call only the methods annotated with @JavascriptInterface.
        webview.addJavascriptInterface(new JsInterface(), "payUtils");

        webview.setWebChromeClient(new WebChromeClient());

        WebViewClient client = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs with this exact prefix are intercepted. Returning true stops the
                // WebView from trying to load the custom scheme itself, and every other URL falls
                // through to the default handling.
                if (url.startsWith("weixin://wap/pay")) {
                    // If package com.tencent.mm is not installed, nothing is launched and no
                    // message appears, but the URL is still consumed by the return below. The
                    // toast in the catch shows only when the install check passes and yet no
                    // activity resolves the intent.
                    boolean isInstall = AppUtil.isInstallApp(JYWXPayActivity.this, "com.tencent.mm");
                    if (isInstall) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            ToastUtil.makeText(JYWXPayActivity.this, "未安装微信");
                        }
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        webview.setWebViewClient(client);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", ApiConstant.Referer);
        // These extra headers go only with this first request. Pages reached afterwards by in-page
        // navigation are requested without this map.
        webview.loadUrl(payUrl, extraHeaders);

    }

    class JsInterface {
        @JavascriptInterface
        public void getPayResult(String isSuccess) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while WebView history exists. Otherwise default handling
        // takes over and finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
