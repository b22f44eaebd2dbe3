/*
 * Shows an announcement page from GameSDKConstant.NoticeUrl in a transparent web view and reloads
 * it each time the dialog appears. The page can close the dialog by calling jsCallAndroid through
 * androidUtils with JSON whose type is 15; tapping the background view or pressing back closes it
 * too.
 */
package com.galnolix.plugin.core.lib.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SDKUtils;
import com.galnolix.plugin.windows.BaseDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeWebDialog extends BaseDialog {

    public NoticeWebDialog(Context context) {
        super(context);
        setCancelable(true);
    }

    @Override
    public int getLayout() {
        // The layout resource is chosen by the current screen orientation, so portrait and
        // landscape use separate layouts.
        if (SDKUtils.isScreenOrientationPortrait(getContext())) {
            return R.layout.sdk007_notify_web_dialog_portrait;
        } else {
            return R.layout.sdk007_notify_web_dialog;

        }
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.sdk007_notice_bg).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        WebView mWebView = findViewById(R.id.sdk007_web_notice);
        // The page reaches NoticeInterface.jsCallAndroid under the window name androidUtils.
        mWebView.addJavascriptInterface(new NoticeInterface(), "androidUtils");

        // The dialog background shows through.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebView.getSettings();
        String userAgentString = settings.getUserAgentString();
        // Every occurrence of Android in the agent string becomes SIMandroidWebView; an empty or
        // null agent is left unchanged.
        if (!TextUtils.isEmpty(userAgentString)) {
            settings.setUserAgentString(userAgentString.replace("Android", "SIMandroidWebView"));
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // With no notice URL set, the dialog still shows but the web view stays blank.
                if (!TextUtils.isEmpty(GameSDKConstant.NoticeUrl)) {
                    Log91.d(GameSDKConstant.NoticeUrl);
                    mWebView.loadUrl(GameSDKConstant.NoticeUrl);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    /**
     * Calls from the page's JavaScript may arrive off the UI thread, so the dismissal is posted to
     * the Activity's UI thread; mContext has to be an Activity for this cast.
     */
    private void jsonDismiss() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }


    class NoticeInterface {
        /**
         * A missing type reads as 0 and is ignored, like every type other than 15; malformed JSON
         * only prints a stack trace.
         */
        @JavascriptInterface
        public void jsCallAndroid(String jsonString) {
            Log91.d(jsonString);

            try {
                JSONObject obj = new JSONObject(jsonString);
                int what = obj.optInt("type", 0);
                switch (what) {
                    case 15: //关闭公告
                        jsonDismiss();

                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
