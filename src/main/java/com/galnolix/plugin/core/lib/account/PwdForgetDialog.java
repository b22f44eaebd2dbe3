/*
 * Shows the forgotten-password form, where the user enters a phone number, requests an SMS code,
 * and submits phone plus code for checking. SMS sending goes through JYResetPwdModel, whose
 * LiveData drive the toasts and the masked-phone tip. The code check calls NetApi directly, and on
 * success it hands over to ResetPwdDialog. Neither action does anything unless the privacy view
 * reports agreement. initView binds the views and the model, so it must run before either button
 * can work.
 */
package com.galnolix.plugin.core.lib.account;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.widgets.CountDownButton;
import com.galnolix.plugin.widgets.PrivacyView;
import com.galnolix.plugin.windows.BaseDialog;

public class PwdForgetDialog extends BaseDialog {

    private JYResetPwdModel resetModel;
    private PrivacyView privacyView;
    private EditText pwdPhone;
    private EditText verifyCode;
    private CountDownButton verifyTimer;
    private TextView tv_tips;

    public PwdForgetDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_forget_pwd;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void initView(View view) {
        getWindow().setDimAmount(0.0f);

        // Getting the model and observing both LiveData here also creates the fields that sendSMS
        // later posts to.
        resetModel = new ViewModelProvider(this).get(JYResetPwdModel.class);
        resetModel.getToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtil.makeText(mContext, s);
            }
        });

        resetModel.getSuccData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
               // The regex hides the middle four of eleven consecutive digits, so 13812345678
               // becomes 138****5678. Input with no such run of digits is shown unchanged.
               String text = "验证码将以短信形式发送至" + pwdPhone.getText().toString().trim()
                        .replaceAll("(\\d{3})\\d{4}(\\d{4})",
                                "$1****$2") + "，请注意查收";
              SpannableString  spanner = new SpannableString(text);
              // The prefix is 12 characters, so the span from 12 to 23 colours the next 11
              // characters. That is exactly the masked number when it is 11 characters long.
              spanner.setSpan(new ForegroundColorSpan(Color.parseColor("#2CACF4")), 12, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
               tv_tips.setText(spanner);
            }
        });

        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.sdk007_btn_next).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                toResetPwd();
            }
        });

        pwdPhone = view.findViewById(R.id.sdk007_forget_phone);
        verifyCode = view.findViewById(R.id.sdk007_forget_verify_code);
        tv_tips = view.findViewById(R.id.sdk007_tv_modify_pwd_tips);
        verifyTimer = view.findViewById(R.id.tv_sdk007_verify_code);
        // The countdown length is given in milliseconds, so this is 60 seconds.
        verifyTimer.init(60 * 1000);
        verifyTimer.setFocusable(true);
        verifyTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 getVerifyCode();
            }
        });

        privacyView = view.findViewById(R.id.sdk007_privacyView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The privacy check runs each time the dialog is shown, not once in initView.
                privacyView.checkPrivacyListener(mContext, null);
            }
        });
    }

    private void toResetPwd() {
        boolean status = privacyView.getAgreementStatus();
        if (!status) {
            return;
        }

        String phone = pwdPhone.getText().toString().trim();
        String code = verifyCode.getText().toString().trim();
        // Checks run in this order: agreement, both fields non-empty, a legal phone number, then a
        // code of at least 6 characters. Only after all of them pass is the server asked.
        if (!TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(code)
        ) {
            if (!PhoneFormatUtils.isPhoneLegal(phone)) {
                ToastUtil.makeText(mContext, "请检查手机号码是否正确");
                return;
            }
            if (code.length() < 6) {
                ToastUtil.makeText(mContext, "验证码错误格式错误");
                return;
            }
            NetApi.checkPassword(phone, code, new JsonCallback<String>() {
                @Override
                public void onError(Exception exception) {
                    ToastUtil.makeText(mContext, exception.getMessage());
                }
                @Override
                public void onResponse(String s) {
                    // Only a successful check opens ResetPwdDialog, passing the same phone and
                    // code, and then closes this dialog. On error, this dialog stays open with a
                    // toast.
                    ResetPwdDialog dialog = new ResetPwdDialog(mContext, phone, code);
                    dialog.show();
                    dismiss();
                }
            });
        } else {
            ToastUtil.makeText(mContext, "未输入手机号或验证码");
        }
    }

    private void getVerifyCode() {
        boolean status = privacyView.getAgreementStatus();
        if (!status) {
            return;
        }
        String phone = pwdPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.makeText(mContext, "请输入手机号");
            return;
        }
        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            ToastUtil.makeText(mContext, "请检查手机号码是否正确");
            return;
        }
        // The timer starts before the request, so the countdown runs even if sending fails; a
        // failure only shows a toast.
        verifyTimer.start();
        resetModel.sendSMS(phone);
    }
}
