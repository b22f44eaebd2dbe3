/*
 * Asks for a name for a new sub-account and sends it with NetApi.add007Small. On success it passes
 * the server's response string to the caller's AddAccountCallBack and closes. Validation failures
 * and request errors appear as toasts, and the dialog stays open so the user can retry.
 */
package com.galnolix.plugin.core.lib.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;

public class AddAccountDialog extends BaseDialog {
    AddAccountCallBack callBack;

    public AddAccountDialog(Context context, AddAccountCallBack addAccountCallBack) {
        super(context);
        callBack = addAccountCallBack;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_add_account;
    }

    @Override
    public void initView(View root) {
        getWindow().setDimAmount(0f);
        root.findViewById(R.id.sdk007_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        final EditText edtAccountName = root.findViewById(R.id.sdk007_edt_account_name);
        root.findViewById(R.id.sdk007_tv_add_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String accountName = edtAccountName.getText().toString().trim();
                // The name is checked after trimming, so " a " becomes "a", has length 1 and is
                // rejected without any request being sent.
                if (TextUtils.isEmpty(accountName) || accountName.length() < 2) {
                    ToastUtil.makeText(mContext, "请输入小号明字");
                    return;
                }

                NetApi.add007Small(accountName, new JsonCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        // A failed request only shows the exception message; the dialog stays open
                        // and the callback is not called.
                        ToastUtil.makeText(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(String object) {
                        Log91.w(object);
                        // The callback must be non-null; AccountChooseDialog uses it to reload its
                        // list before this dialog closes.
                        callBack.callBack(object);
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key dismisses directly, without the base back handling.
        dismiss();
    }

    /**
     * The callback receives the server's response string, not the name that was typed.
     */
    interface AddAccountCallBack {
        void callBack(String account);
    }
}
