/*
 * Game web view built on the com.tencent.smtt WebView. Both constructors request the X5 extension
 * and then run initSetting. That method exposes an H5GameJsInterface bridge under the name
 * androidUtils, rewrites the user agent, and turns on JavaScript, DOM storage, app cache and
 * database storage. It also installs a client that routes every URL the page tries to open. Links
 * matching the scheme and authority of ApiConstant.FLOAT_URL load in this view, while chat and tel
 * links go to helpers and any other site goes to an external activity. Hosts can register an
 * OnH5FinishListener for completed pages and an OnRequireToReloadUrlListener for reload requests.
 */
package com.galnolix.plugin.windows;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class H5GameWebView extends WebView {

    //资源基路径
    private String baseCDNUrl;
    /**
     * Notified from onPageFinished once the page reports full progress; may stay null.
     */
    private OnH5FinishListener onH5FinishListener;

    /**
     * Receives the view to reload from reloadUrlNecessary; while null, reload requests are
     * ignored.
     */
    private OnRequireToReloadUrlListener mOnRequireToReloadUrlListener;

    public H5GameWebView(Context context) {
        super(context);
        getX5WebViewExtension();
        initSetting();
    }

    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getX5WebViewExtension();
        initSetting();
    }


    private void initSetting() {
        // The bridge holds a reference to this view so calls from page JavaScript can act on it.
        final H5GameJsInterface jsInterface = new H5GameJsInterface();
        jsInterface.setWebView(this);
        addJavascriptInterface(jsInterface, "androidUtils");
        WebSettings settings = getSettings();
        if (settings != null) {
            String userAgent = settings.getUserAgentString();
            if (!TextUtils.isEmpty(userAgent)) {
                // Every occurrence of Android in the agent is replaced, e.g. Linux; Android 10
                // becomes Linux; SIMandroidWebView 10.
                userAgent = userAgent.replace("Android", "SIMandroidWebView");
                settings.setUserAgentString(userAgent);
            }

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setAppCacheEnabled(true);
            // 接受 Cookie
            CookieManager.getInstance().setAcceptCookie(true);
            // 开启 JS 及 DOM storage API 功能
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            // 设置缓存路径
            settings.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "cache/");
            // Cap of 1024 * 1024 * 100 = 104,857,600 bytes, i.e. 100 MB.
            settings.setAppCacheMaxSize(1024 * 1024 * 100);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 设置数据库路径
            settings.setDatabasePath(getContext().getFilesDir().getAbsolutePath() + "db/");
            settings.setDatabaseEnabled(true);
        }

        setWebChromeClient(new WebChromeClient());

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);//不显示滚动条
        setScrollContainer(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉阴影

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each branch of this method returns true, so the view never loads a URL on its
                // own; chat links open in the installed app when AppUtil.isInstallQQ reports it,
                // otherwise a toast is shown.
                if (url.startsWith("mqqwpa://im/chat")) {
                    if (AppUtil.isInstallQQ(view.getContext())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } else {
                        ToastUtil.makeText(view.getContext(), "您的手机未安装手机QQ");
                    }
                    return true;
                } else if (url.startsWith("tel://")) {
                    String phone = url.replaceAll("tel://", "");
                    AppUtil.toCallPhone(view.getContext(), phone);
                    return true;
                }
                // Same-site test compares scheme and authority (host plus any port) with
                // ApiConstant.FLOAT_URL; the same host over another scheme or port counts as
                // foreign and leaves this view.
                Uri link = Uri.parse(url), page = Uri.parse(ApiConstant.FLOAT_URL);
                if (!TextUtils.equals(link.getScheme(), page.getScheme()) || !TextUtils.equals(link.getAuthority(), page.getAuthority())) {
                    // 别的站点不在挂着 androidUtils 桥的页面里打开，交给系统浏览器
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, link);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.makeText(view.getContext(), "无法打开该链接");
                    }
                    return true;
                }
                // Same-site links are loaded explicitly, keeping navigation inside this view with
                // its bridge attached.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fires only when progress reports 100, so a finish during a partial load does not
                // notify; a null listener is skipped.
                if (view.getProgress() == 100 && null != onH5FinishListener) {
                    onH5FinishListener.onFinish();
                }
            }
        });
        //调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            // Remote inspection is switched on only when the app's flags mark it debuggable; the
            // call is static and applies process-wide.
            if (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        //页面挂着 androidUtils 桥，不允许 https 页面加载 http 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Clears the view by navigating to about:blank; a null view is ignored.
     */
    private void loadEmptyUrl(WebView wv) {
        if (wv != null) {
            wv.loadUrl("about:blank");
        }
    }

    /**
     * 通知监听器重新加载网页
     */
    private void reloadUrlNecessary(WebView wv) {
        if (mOnRequireToReloadUrlListener != null) {
            mOnRequireToReloadUrlListener.handleReload(wv);
        }
    }

    public void setOnRequireToReloadUrlListener(OnRequireToReloadUrlListener listener) {
        this.mOnRequireToReloadUrlListener = listener;
    }

    /**
     * Implemented by the host to reload currWebView itself; this class only forwards the request.
     */
    public interface OnRequireToReloadUrlListener {
        void handleReload(WebView currWebView);
    }

    public void setOnH5FinishListener(OnH5FinishListener listener) {
        onH5FinishListener = listener;
    }

    public interface OnH5FinishListener {
        void onFinish();
    }
}
