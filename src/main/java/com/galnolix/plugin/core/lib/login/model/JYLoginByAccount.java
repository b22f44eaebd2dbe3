/*
 * Shows the account-and-password login form and forwards its actions to a JYWanLoginModel obtained
 * through ViewModelProvider. initData subscribes to three model outputs before initView finds the
 * widgets: a login result opens AccountChooseDialog, a message becomes a toast, and an emitted
 * account fills both fields. A login tap works only once the privacy agreement is accepted, and it
 * shows a loading dialog that either the result or the message callback dismisses. Each onShow
 * rechecks the privacy state and asks the model for the last login, and onHide dismisses any
 * loading dialog.
 */
package com.galnolix.plugin.core.lib.login.model;

import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.account.PwdForgetDialog;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.widgets.PrivacyView;
import com.galnolix.plugin.windows.JYLoadingDialog;

import java.util.List;

/**
 * @explain 账号密码登录
 */
public class JYLoginByAccount extends YTSFragment implements View.OnClickListener {

    private EditText etAccount, etPassword;
    private PrivacyView privacyView;

    private JYWanLoginModel loginModel;
    private ImageView iv_eye;
    /**
     * True while the password is masked; the eye icon flips it together with the input type.
     */
    private boolean isClose = true;

    private View line1;

    private JYLoadingDialog loadingDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sdk007_layout_login_account, container, false);
        initData();
        initView(contentView);
        return contentView;
    }

    private void initData() {
        loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);
        loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {
                // A successful login ends the spinner started by the login button before the
                // account chooser opens.
                hideLoading();
                new AccountChooseDialog(mContext, loginResult).show();
            }
        });
        loginModel.getLoginToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Messages also dismiss the loading dialog, so a failed login that reports a
                // message does not leave the spinner showing.
                hideLoading();
                ToastUtil.makeText(mContext,s);
            }
        });
        loginModel.initAccount().observe(this, new Observer<JYWanAccount>() {
            @Override
            public void onChanged(JYWanAccount account) {
                etAccount.setText(account.getAccount());
                etPassword.setText(account.getPwd());
            }
        });
    }

    private void initView(View contentView) {
        Button btLogin = contentView.findViewById(R.id.btn_platform_login);

        //点击登录按钮
        btLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Without agreement the tap does nothing; the spinner and the request start only
                // after privacyView reports acceptance. The listener reads privacyView at click
                // time, so assigning it a few lines below is enough.
                if (privacyView.getAgreementStatus()) {
                    //同意协议
                    showLoading();
                    loginModel.doLoginByAccount(etAccount.getText().toString().trim(), etPassword.getText().toString().trim());
                }
            }
        });


        privacyView = contentView.findViewById(R.id.sdk007_privacyView);
        etAccount = contentView.findViewById(R.id.edt_sdk007_platform_login_account);
        etPassword = contentView.findViewById(R.id.edt_sdk007_platform_login_pwd);
        iv_eye = contentView.findViewById(R.id.iv_sdk007_login_eye);

        iv_eye.setOnClickListener(this);

        //注册
        View register = contentView.findViewById(R.id.tv_sdk007_login_register);
        register.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                RegisterAccountDialog registerAccountDialog = new RegisterAccountDialog(mContext);
                registerAccountDialog.setTYPE(1);
                registerAccountDialog.show();
            }
        });
        //重置密码
        View forget = contentView.findViewById(R.id.tv_sdk007_login_forget);
        forget.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                new PwdForgetDialog(mContext).show();
            }
        });

        line1 = contentView.findViewById(R.id.sdk007_login_line1);
        // The listener stays registered, so on every layout pass initPopWindow receives the
        // current width of line1; the switch button later shows the popup anchored to line1.
        line1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = line1.getWidth();
                loginModel.initPopWindow(mContext, width);
            }
        });

        View switchAccount = contentView.findViewById(R.id.iv_sdk007_login_switch_account);
        List<JYWanAccount> accounts = PlayerAccountManager.getAccountList(mContext);
        // The switch button is hidden when no accounts are stored; this is checked once when the
        // view is built, not again on onShow.
        if(accounts.size() <= 0){
            switchAccount.setVisibility(View.GONE);
        }
        switchAccount.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                loginModel.showPopWindow(line1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_sdk007_login_eye) {
            if (isClose) {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 设置可见
                iv_eye.setImageResource(R.mipmap.sdk007_eye_open);
                // Changing the input type can reset the cursor, which is why both branches
                // re-select the end of the text after switching.
                Selection.setSelection(etPassword.getText(), etPassword.length());//光标移动到最后
                isClose = false;
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 设置不可见
                iv_eye.setImageResource(R.mipmap.sdk007_eye_close);
                Selection.setSelection(etPassword.getText(), etPassword.length());//光标移动到最后
                isClose = true;
            }
        }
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
        // Runs on each show; if the model then emits an account through initAccount, the observer
        // in initData fills both fields.
        loginModel.getLastLogin(mContext);
    }
    private void showLoading(){
        // The dialog is created on first use and reused afterwards.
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
