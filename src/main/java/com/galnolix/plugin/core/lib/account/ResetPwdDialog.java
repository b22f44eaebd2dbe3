/*
 * Final step of password recovery, which takes the phone and the verified code from
 * PwdForgetDialog and lets the user enter a new password twice. resetPwd checks both entries
 * locally and then sends the phone, code and both passwords to NetApi.updatePassword. It closes on
 * success and shows the error message otherwise. The hardware back key closes the dialog at once,
 * while the on-screen back button first asks for confirmation through JYWanExitDialog.
 */
package com.galnolix.plugin.core.lib.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;
import com.galnolix.plugin.windows.JYWanExitDialog;

public class ResetPwdDialog extends BaseDialog {

    private EditText pwd1;
    private EditText pwd2;
    private boolean isClose1;
    private boolean isClose2;
    private String phone;
    private String code;

    //修改密码
    public ResetPwdDialog(Context context, String phone, String code) {
        super(context);
        this.phone = phone;
        this.code = code;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_reset_pwd;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void initView(View view) {
        getWindow().setDimAmount(0.0f);
        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only ok closes the confirmation and this dialog together; the cancel handler
                // does nothing.
                JYWanExitDialog exitDialog = new JYWanExitDialog(mContext);
                exitDialog.setCallBack(new Wan91DialogListener() {
                    @Override
                    public void ok() {
                        exitDialog.dismiss();
                        dismiss();
                    }
                    @Override
                    public void cancel(String result) {
                    }
                });
                exitDialog.show();
            }
        });

        view.findViewById(R.id.sdk007_btn_confirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                resetPwd();
            }
        });
        // Bound after the listeners are set, but resetPwd only reads these fields on a click, by
        // which time they are set.
        pwd1 = view.findViewById(R.id.et_sdk007_reset_pwd_first);
        pwd2 = view.findViewById(R.id.et_sdk007_reset_pwd_second);
    }

    private void resetPwd() {
        String pwdFirst = pwd1.getText().toString().trim();
        String pwdSecond = pwd2.getText().toString().trim();

        // Both entries are trimmed first, so leading and trailing spaces do not count toward
        // matching or length. Checks run as empty, mismatch, then length; for example, "abc12"
        // typed twice fails only the length check, since 5 < 6.
        if (TextUtils.isEmpty(pwdFirst) || TextUtils.isEmpty(pwdSecond)) {
            ToastUtil.makeText(mContext, "密码不能为空");
            return;
        }
        if (!pwdFirst.equals(pwdSecond)) {
            ToastUtil.makeText(mContext, "两次密码不相同");
            return;
        }
        if (pwdFirst.length() < 6) {
            ToastUtil.makeText(mContext, "账号密码应该长度应该大于6位");
            return;
        }

        // Both entries are sent even though they are known to match, and this dialog closes only
        // when the server responds successfully.
        NetApi.updatePassword(phone, code, pwdFirst, pwdSecond, new JsonCallback<String>() {
            @Override
            public void onError(Exception exception) {
                ToastUtil.makeText(mContext, exception.getMessage());
            }

            @Override
            public void onResponse(String s) {
                dismiss();
            }
        });

    }
}
