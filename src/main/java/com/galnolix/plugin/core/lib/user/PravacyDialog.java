/*
 * Shows the page at ApiConstant.PRIVACY_URL in a web view with JavaScript enabled. Tapping the
 * sdk007_iv_callBack view or pressing back dismisses it.
 */
package com.galnolix.plugin.core.lib.user;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PravacyDialog extends BaseDialog {
    public PravacyDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_webview_layout;
    }

    @Override
    public void initView(View view) {

        view.findViewById(R.id.sdk007_iv_callBack).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        WebView mWebView = findViewById(R.id.wb_sdk007_privacy);
        // The layout background shows behind the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page loads in the show listener rather than in initView, so every show fetches the
        // URL again.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mWebView.loadUrl(ApiConstant.PRIVACY_URL);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An explicit dismiss after the base handling means the back key always closes this
        // dialog.
        dismiss();
    }

}
