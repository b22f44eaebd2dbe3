package com.galnolix.plugin.core.lib.pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.event.bean.ActivityLife;
import com.galnolix.plugin.windows.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Pay007WebViewDialog extends BaseDialog {

    private ImageView loading;
    private WebView mWebView;
    /**
     * Order queried by checkPayStatus, so it must be set through setOrderID before any
     * ActivityLife event arrives.
     */
    private String orderID;
    /**
     * Read only when the dialog is shown. A null or empty value loads nothing, leaving the WebView
     * blank while the spinner keeps turning.
     */
    private String payUrl;

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * May stay null, in which case a successful query still dismisses the dialog but notifies no
     * one. Only onSuccess is ever called from this class.
     */
    private WxPayResultListener listener;

    public void setListener(WxPayResultListener listener) {
        this.listener = listener;
    }

    public Pay007WebViewDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_webview;
    }

    @Override
    public void initView(View view) {
        loading = view.findViewById(R.id.sdk007_loading_anim);
        Drawable loadingDrawable = view.getResources().getDrawable(R.drawable.sdk007_anim_loading_white);
        loading.setImageDrawable(loadingDrawable);

        // One full turn every 750 ms, repeated without end at constant speed.
        // It keeps spinning until stopRotateAnim cancels it.
        mRotateAnim = ObjectAnimator.ofFloat(loading,
                "rotation", 0.0f, 360.0f);
        mRotateAnim.setDuration(750);
        mRotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());

        mWebView = view.findViewById(R.id.sdk007_pay_wv);
        mWebView.setKeepScreenOn(true);

        // Loading waits for the show event, so setters called after construction but before show
        // still take effect. Changing payUrl after show does not reload the page.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startRotateAnim();
                if (!TextUtils.isEmpty(payUrl)) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", ApiConstant.Referer);
                    mWebView.loadUrl(payUrl, headers);
                }
            }
        });

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each page load go to the network rather than reading cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes a JsInterface instance to page scripts under the name payUtils. Only its methods
        // marked @JavascriptInterface are callable from the page.
        mWebView.addJavascriptInterface(new JsInterface(), "payUtils");
        mWebView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with this scheme are handed to an external app with ACTION_VIEW, and true
                // is returned so the WebView does not try to load them itself. Either way the
                // dialog stays open.
                if (url.startsWith("weixin://wap/pay")) {
                    // The install check handles the app with package com.tencent.mm being absent.
                    // The catch covers a package that is present but has no activity for the URL,
                    // and both paths show the same toast.
                    boolean isInstalled = AppUtil.isInstallApp(mContext, "com.tencent.mm");
                    if (isInstalled) {
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.makeText(mContext, "未安装微信");
                        }
                    } else {
                        ToastUtil.makeText(mContext, "未安装微信");
                    }
                    return true;
                }

                // For every other URL the default client behaviour applies, so the WebView loads
                // the page itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        mWebView.setWebViewClient(webViewClient);
    }

    void closeDialog(String msg) {
        dismiss();
    }

    class JsInterface {
        @JavascriptInterface
        public void getPayResult(String result) {
        }

    }

    /**
     * The reply body is not read: reaching onResponse is treated as a completed payment. Each call
     * sends one query, so repeated events send repeated queries.
     */
    void checkPayStatus() {
        NetApi.queryOrder(orderID, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                // closeDialog ignores its message and only dismisses, so the toast on the next
                // line is what shows the failure text.
                closeDialog("支付失败");
                ToastUtil.makeText(mContext,"支付失败");
            }

            @Override
            public void onResponse(String resultContent) {
                dismiss();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    private ObjectAnimator mRotateAnim;

    private void startRotateAnim() {
        mRotateAnim.start();
    }

    /**
     * The isRunning check skips the reset when the spinner never started. Resetting rotation to 0
     * keeps the image from staying tilted at whatever angle it was cancelled.
     */
    private void stopRotateAnim() {
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            loading.setRotation(0);
        }
    }

    @Override
    public void dismiss() {
        // The window closes first, then the animator is cancelled. A later dismiss finds the
        // animator not running and leaves the rotation alone.
        super.dismiss();
        stopRotateAnim();
    }


    /**
     * wxpay 结果监听器
     */
    public interface WxPayResultListener {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    /**
     * Fills in every field before show, so the show listener sees the URL when it loads the page.
     */
    public static void showDialog(Activity activity, String orderID, String payUrl, WxPayResultListener listener) {
        Pay007WebViewDialog dialog = new Pay007WebViewDialog(activity);
        dialog.setOrderID(orderID);
        dialog.setPayUrl(payUrl);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Every delivered ActivityLife event triggers one order query, whatever the event carries,
     * since the event is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onMessageEvent(ActivityLife event) {
        checkPayStatus();
    }
}
