/*
 * Shows a fixed list of coupon usage rules. The OK button, the back title and the back key each
 * close it. The window dim is set to 0, so the dialog underneath keeps full brightness.
 */
package com.galnolix.plugin.core.lib.pay;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

public class SDKCouponTipsDialog extends BaseDialog {
    private TextView sdk007_pay_type_tv;
    public SDKCouponTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay_tips;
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

        sdk007_pay_type_tv = view.findViewById(R.id.sdk007_pay_type_tv);

        // The rules are built in code rather than taken from resources, so the same text shows in
        // every locale. Each newline starts the next numbered rule.
        String content="1：优惠仅供APP内游戏充值使用，充值钱包无法使用；\n" +
                "2：每笔订单仅可使用一张优惠券，优惠券不可以叠加使用；\n" +
                "3：在充值时，若折扣大于4.8折（如5折），通用券和首充券无法使用，其他类型券不受此限制；\n" +
                "4：首充券仅限首充可用，续充券仅续充可用；\n" +
                "5：最终解释权归007手游所有。";
        sdk007_pay_type_tv.setText(content);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }
}
