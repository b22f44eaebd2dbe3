/*
 * Shows a welfare tips layout whose content comes entirely from the layout file. The OK button,
 * the back title or the back key closes it. The window dim is 0, so whatever lies underneath keeps
 * full brightness.
 */
package com.galnolix.plugin.core.lib.pay;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

public class WelfareTipsDialog extends BaseDialog {
    public WelfareTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay_welfare_tips;
    }

    @Override
    public void initView(View view) {

        Window window = getWindow();
        window.setDimAmount(0F);

        view.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.sdk007_back_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Back runs the default handling and then dismiss, so the key closes this dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }
}
