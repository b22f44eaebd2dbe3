/*
 * Real-name verification dialog: on click it reads the name and ID-card fields, passes them to
 * CertificateManager.realNameVerify, and acts on the result. On success it shows a toast,
 * dismisses itself and offers phone binding without force. On error it always toasts the message;
 * only an error whose message contains "认证成功" also dismisses it and opens ProhibitPlayDialog.
 * mContext is inherited from BaseDialog.
 */
package com.galnolix.plugin.core.certificate;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * 实名认证
 */
public class CertificateDialog extends BaseDialog {
    public CertificateDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_certificate;
    }

    @Override
    public void initView(View view) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {


            }
        });

        final Button btn_platform_realname = view.findViewById(R.id.btn_platform_realname);
        final EditText et_name = view.findViewById(R.id.et_name);
        final EditText et_id_card = view.findViewById(R.id.et_id_card);
        btn_platform_realname.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                // Both inputs are trimmed, so whitespace-only entries count as empty and
                // realNameVerify rejects them before any request is sent.
                String idCard = et_id_card.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                CertificateManager.realNameVerify(mContext, idCard, name, new JsonCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        String msg=e.getMessage();
                        ToastUtil.makeText(mContext, e.getMessage());
                        // getMessage may be null, hence the check; errors without the success text
                        // leave this dialog open so the user can correct the input and retry.
                        if (msg != null && msg.contains("认证成功")) {
                            dismiss();
                            new ProhibitPlayDialog(mContext).show();
                        }


                    }

                    @Override
                    public void onResponse(String data) {
                        ToastUtil.makeText(mContext, "认证成功");
                        dismiss();
                        // force is false, so the bind dialog appears only when phone binding is
                        // not already flagged and the current account's register-bind flag is set.
                        CertificateManager.showBindPhoneDialog(mContext, false);
                    }
                });


            }
        });

    }


    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
