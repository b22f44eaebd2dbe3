/*
 * Presents a single login button that, once the privacy agreement is accepted, hands login to a
 * separate box app through a deep link, or opens a download page when that app is not installed.
 * The box app's reply comes back through quickLogin, which passes two tokens from the incoming
 * intent to JYWanLoginModel. The model's login result opens AccountChooseDialog and its messages
 * appear as toasts. onShow rechecks the privacy state and onHide dismisses any loading dialog.
 */
package com.galnolix.plugin.core.lib.login.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.widgets.PrivacyView;
import com.galnolix.plugin.windows.JYLoadingDialog;

/**
 * @explain 通过盒子App登录
 */
public class JYLoginByApp extends YTSFragment {

    private PrivacyView privacyView;
    private JYWanLoginModel loginModel;


    private JYLoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sdk007_layout_login_app, container, false);
        initData();
        initView(contentView);
        return contentView;
    }

    private void initData() {
        loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);
        loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {
                hideLoading();
                new AccountChooseDialog(mContext, loginResult).show();
            }
        });
        loginModel.getLoginToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Unlike the login-result observer, this one does not dismiss the loading dialog.
                ToastUtil.makeText(mContext,s);
            }
        });
    }

    private void initView(View contentView) {
        Button btLogin = contentView.findViewById(R.id.btn_platform_login);

        //点击登录按钮
        btLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (privacyView.getAgreementStatus()) {
                    //同意协议
                    start007Sy();
                }
            }
        });


        privacyView = contentView.findViewById(R.id.sdk007_privacyView);
    }
    //一键启动
    private void start007Sy(){
        String packageName = mContext.getPackageName();
        if(AppUtil.isInstallApp(mContext,"com.seven.sy")){
            Intent intent = new Intent();
            intent.setData(Uri.parse("sy007://com.seven.sy/login?game_package_name="+packageName));
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else{
            // When the app is missing, the download URL is opened if it is set; otherwise a toast
            // tells the player that the page is missing.
            if(!TextUtils.isEmpty(GameSDKConstant.app_download_url)){
                Uri uri = Uri.parse(GameSDKConstant.app_download_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }else{
                ToastUtil.makeText(mContext,"007手游盒子页面丢失，请联系客服");
            }
        }
    }
    /**
     * Must be called after onCreateView, which sets loginModel. Missing extras come back from
     * getStringExtra as null and are passed on unchanged.
     */
    public void quickLogin(Intent intent){
        String sdkToken = intent.getStringExtra("sdk_token");
        String heziToken = intent.getStringExtra("hezi_token");
        loginModel.doLoginByApp(sdkToken,heziToken);
    }

    @Override
    public void onShow() {
        super.onShow();
        refreshUI();
    }


    @Override
    public void onHide() {
        super.onHide();
        hideLoading();
    }

    public void refreshUI(){
        privacyView.checkPrivacyListener(mContext, null);
    }
    private void showLoading(){
        if(loadingDialog == null){
            loadingDialog = new JYLoadingDialog(mContext);
        }
        loadingDialog.show();
    }
    private void hideLoading(){
        if(loadingDialog == null){
            loadingDialog = new JYLoadingDialog(mContext);
        }
        loadingDialog.dismiss();
    }
}
