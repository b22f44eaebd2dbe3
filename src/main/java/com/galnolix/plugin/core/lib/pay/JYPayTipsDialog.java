/*
 * Shows a confirmation dialog built from the sdk007_dialog_pay_tips layout. The OK button runs the
 * supplied ChannelPayListenner and then dismisses, while the back title only dismisses. Callers go
 * through showPayDialog, which builds and shows a new instance on each call.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.ChannelPayListenner;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

public class JYPayTipsDialog extends BaseDialog {

    /**
     * Must be non-null, because the OK handler calls it directly with no check.
     */
    private ChannelPayListenner callBack;

    public JYPayTipsDialog(Context context, ChannelPayListenner callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay_tips;
    }

    @Override
    public void initView(View view) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        view.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The callback runs before dismiss(), so it fires while the dialog is still
                // showing. If the callback throws, dismiss() is not reached.
                callBack.callBack();
                dismiss();
            }
        });

        view.findViewById(R.id.sdk007_back_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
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

    /**
     * Each call builds a fresh dialog and reuses none, so two calls stack two dialogs on the
     * Activity.
     */
    public static void showPayDialog(Activity context, ChannelPayListenner callBack) {
        JYPayTipsDialog dialog = new JYPayTipsDialog(context, callBack);
        dialog.show();
    }

}
