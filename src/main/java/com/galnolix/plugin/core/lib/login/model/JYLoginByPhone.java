/*
 * Provides a login form that switches between two modes sharing the same two fields: phone plus
 * SMS code, and phone-or-account plus password. The mode is not kept in a field. It is read back
 * from the text of the verify-code button, which shows 忘记密码 in password mode, so changeLoginType
 * and both click handlers depend on these exact strings. Requests go to JYWanLoginModel, whose
 * login result opens AccountChooseDialog and whose messages become toasts. The code button's
 * countdown starts only when the model reports the message 验证码发送成功.
 */
package com.galnolix.plugin.core.lib.login.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.account.PwdForgetDialog;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.widgets.CountDownButton;
import com.galnolix.plugin.widgets.PrivacyView;

/**
 * @explain 短信登录
 */
public class JYLoginByPhone extends YTSFragment {

    private EditText jyLoginPhone, jyLoginVerify;
    private CountDownButton verifyCode;
    private PrivacyView privacyView;
    private JYWanLoginModel loginModel;
    private View line1;

    private TextView textChangeType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sdk007_layout_login_phone, container, false);
        initData();
        initView(contentView);
        return contentView;
    }

    private void initData() {
        loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);
        loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {
                new AccountChooseDialog(mContext, loginResult).show();
            }
        });
        loginModel.getLoginToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // This message text is the only signal that a code was sent, so the countdown
                // starts only on an exact match with it.
                if ("验证码发送成功".equals(s)) {
                    verifyCode.start();
                }
                ToastUtil.makeText(mContext, s);
            }
        });
        // The emitted account is ignored, so this form is never filled from it; onShow fills the
        // phone field instead.
        loginModel.initAccount().observe(this, new Observer<JYWanAccount>() {
            @Override
            public void onChanged(JYWanAccount account) {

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
                    if (verifyCode.getText().equals("忘记密码")) {
                        loginModel.doLoginByAccount(jyLoginPhone.getText().toString().trim(), jyLoginVerify.getText().toString().trim());
                    } else {
                        loginModel.doLoginByPhone(jyLoginPhone.getText().toString().trim(), jyLoginVerify.getText().toString().trim());
                    }
                }
            }
        });


        privacyView = contentView.findViewById(R.id.sdk007_privacyView);

        //注册
        View register = contentView.findViewById(R.id.tv_sdk007_login_register);
        register.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                new RegisterAccountDialog(mContext).show();
            }
        });
        jyLoginPhone = contentView.findViewById(R.id.edt_sdk007_login_phone);
        jyLoginVerify = contentView.findViewById(R.id.edt_sdk007_login_verify);

        //获取验证码
        verifyCode = contentView.findViewById(R.id.tv_sdk007_verify_code);
        // The countdown length given to the button is 60 * 1000, that is 60000.
        verifyCode.init(60 * 1000);
        verifyCode.setFocusable(true);
        verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (privacyView.getAgreementStatus()) {
                    // The same button has two roles: in password mode it opens the forgot-password
                    // dialog, otherwise it requests a code for the trimmed phone number. Both need
                    // the privacy agreement to be accepted.
                    if (verifyCode.getText().equals("忘记密码")) {
                        new PwdForgetDialog(mContext).show();
                    } else {
                        getVerifyCode(jyLoginPhone.getText().toString().trim());
                    }
                }
            }
        });

        line1 = contentView.findViewById(R.id.sdk007_login_line1);
        line1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                line1.getWidth();
            }
        });

        textChangeType = contentView.findViewById(R.id.tv_change_type);
        textChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLoginType();
            }
        });
    }

    private void changeLoginType() {
        // Cancelling first stops any running countdown before the button is relabelled for the
        // other mode.
        verifyCode.cancel();
        // In SMS mode the toggle reads 密码登录, so a tap there enters password mode and relabels the
        // toggle 手机登录; a tap in password mode restores the SMS labels and hints.
        if (textChangeType.getText().equals("密码登录")) {
            textChangeType.setText("手机登录");
            verifyCode.setText("忘记密码");
            jyLoginPhone.setHint("请输入手机号码或账号");
            jyLoginVerify.setHint("请输入密码");
        } else {
            textChangeType.setText("密码登录");
            verifyCode.setText("获取验证码");
            jyLoginPhone.setHint("请输入手机号码");
            jyLoginVerify.setHint("请输入验证码");

        }
    }

    @Override
    public void onShow() {
        super.onShow();
        privacyView.checkPrivacyListener(mContext, null);
        // Each show overwrites the phone field with the stored phone number, replacing anything
        // typed earlier.
        jyLoginPhone.setText(PlayerAccountManager.getPhone(mContext));
    }

    /**
     * An empty number and one that PhoneFormatUtils rejects each stop here with their own toast;
     * only a number that passes both checks reaches sendSMS.
     */
    private void getVerifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.makeText(mContext, "请输入手机号");
            return;
        }
        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            ToastUtil.makeText(mContext, "请检查手机号码是否正确");
            return;
        }
        loginModel.sendSMS(phone);
    }
}
