/*
 * Exit confirmation dialog whose cancel and OK buttons report to a Wan91DialogListener given
 * through setCallBack.
 */
package com.galnolix.plugin.windows;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;

public class JYWanExitDialog extends BaseDialog {
    /**
     * Optional; both button handlers check it for null on each tap, so setting it after show still
     * takes effect.
     */
    private Wan91DialogListener callBack;

    public JYWanExitDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_alert_exit_main_light;
    }

    @Override
    public void initView(View view) {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        final TextView tvMessage = view.findViewById(R.id.dialog_message);
        // Cancel dismisses first, then reports cancel with an empty string; the dialog closes even
        // with no callback set.
        view.findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (callBack != null){
                    callBack.cancel("");
                }
            }
        });

        // OK only notifies the callback and leaves the dialog open, so closing it is up to the
        // listener; with no callback the tap does nothing.
        view.findViewById(R.id.ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (callBack != null){
                    callBack.ok();
                }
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

    public void setCallBack(Wan91DialogListener callBack) {
        this.callBack = callBack;
    }
}
