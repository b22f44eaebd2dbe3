/*
 * Shows a tip dialog with the text from GameSDKConstant.SMALL_TIP over an undimmed screen. Both
 * the OK button and the back key close it.
 */
package com.galnolix.plugin.core.lib.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

public class AccountChooseTipsDialog extends BaseDialog {

    public AccountChooseTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_choose_tips;
    }

    @Override
    public void initView(View root) {
        getWindow().setDimAmount(0f);
        root.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        TextView tipTv = root.findViewById(R.id.sdk007_account_tip_tv);
        // The tip text is set in code from the constant, so any text in the layout is replaced.
        tipTv.setText(GameSDKConstant.SMALL_TIP);
    }

    @Override
    public void onBackPressed() {
        // After the base back handling, dismiss is also called explicitly, so the back key always
        // closes this tip.
        super.onBackPressed();
        dismiss();
    }
}
