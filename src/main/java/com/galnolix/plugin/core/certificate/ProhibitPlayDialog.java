/*
 * Dialog telling the player that play is not allowed; its only button finishes the activity held
 * by SDK007007Impl and then ends the process. CertificateManager shows it for an empty or "3" age
 * status, and CertificateDialog shows it after an error carrying the success text.
 */
package com.galnolix.plugin.core.certificate;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.api.SDK007007Impl;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * 禁止游戏提示
 */
public class ProhibitPlayDialog extends BaseDialog {
    public ProhibitPlayDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_certificate_no;
    }

    @Override
    public void initView(View view) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });

        final Button btn_platform_realname = view.findViewById(R.id.btn_platform_realname);
        btn_platform_realname.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                // The activity is finished first, then System.exit(0) ends the whole process,
                // including any other activities.
                SDK007007Impl.getInstance().getActivity().finish();
                System.exit(0);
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
