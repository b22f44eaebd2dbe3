/*
 * Phone binding takes two server calls. The code button checks the number and calls bindPhoneSms,
 * and starts its countdown only once the server accepts. The bind button sends the phone and code
 * to bindPhone, then sets GameSDKConstant.isPhoneBind and closes. BaseDialog's constructor runs
 * initView before force is assigned, so every dialog gets the back-button listener; force only
 * hides that button and ignores the back key.
 */
package com.galnolix.plugin.windows;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.widgets.CountDownButton;

/**
 * 绑定手机: phone, SMS code, bind. A forced one (pay with phone binding required) has no way out
 * but binding.
 */
public class BindPhoneDialog extends BaseDialog {

    private final boolean force;

    public BindPhoneDialog(Context context, boolean force) {
        super(context);
        // Assigned only after super() returns, because BaseDialog's constructor has already called
        // initView. Inside initView, force still reads false.
        this.force = force;
        if (force) {
            // The view exists only once initView has run, so the back button can be hidden here,
            // after super().
            findViewById(R.id.sdk007_btn_tv_back).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_bindphone;
    }

    @Override
    public void initView(View view) {
        // A dim amount of 0 leaves whatever is behind the dialog undarkened.
        getWindow().setDimAmount(0f);
        final EditText etPhone = view.findViewById(R.id.sdk007_et_bind_phone);
        final EditText etCode = view.findViewById(R.id.sdk007_et_verify_code);
        final CountDownButton verifyTimer = view.findViewById(R.id.tv_sdk007_verify_code);
        verifyTimer.init(60 * 1000);
        verifyTimer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // The number is trimmed before checking, so an invalid number never reaches the
                // server.
                if (!PhoneFormatUtils.isPhoneLegal(phone)) {
                    ToastUtil.makeText(mContext, "请检查手机号码是否正确");
                    return;
                }
                // bindPhoneSms adds the login token from NetApi.token(), so the code is requested
                // for the logged-in account.
                NetApi.bindPhoneSms(phone, new JsonCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        // Shows the error text as it is, for example the HTTP status message that
                        // NetApi.post builds for a non-2xx reply.
                        ToastUtil.makeText(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The countdown starts only on success, so a failed send leaves the button
                        // free to try again.
                        verifyTimer.start();
                        ToastUtil.makeText(mContext, "验证码发送成功");
                    }
                });
            }
        });
        view.findViewById(R.id.sdk007_tv_bind_phone).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // Both checks run before any request: the phone must be valid and the code must
                // not be empty.
                if (!PhoneFormatUtils.isPhoneLegal(phone) || TextUtils.isEmpty(code)) {
                    ToastUtil.makeText(mContext, "未输入手机号或验证码");
                    return;
                }
                NetApi.bindPhone(phone, code, new JsonCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.makeText(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Set before dismiss, so anything that runs when the dialog closes already
                        // sees the phone as bound.
                        GameSDKConstant.isPhoneBind = true;
                        ToastUtil.makeText(mContext, "绑定成功");
                        dismiss();
                    }
                });
            }
        });
        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only reachable when force is false, because the constructor hides this button
                // for a forced dialog.
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // BaseDialog already makes the dialog non-cancelable. This check alone decides whether
        // back closes it, and a forced dialog ignores the key.
        if (!force) {
            dismiss();
        }
    }
}
