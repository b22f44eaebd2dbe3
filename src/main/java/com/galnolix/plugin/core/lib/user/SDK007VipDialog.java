/*
 * Lets the user choose Alipay or WeChat for a VIP card order and hands that choice back through
 * VipPayBack. The owner sets the order, which supplies the amount label, and the callback, then
 * shows the dialog. Each show resets the choice to Alipay and fills in the amount. The pay button
 * reports payType without closing the dialog; the cancel view and the back key close it.
 */
package com.galnolix.plugin.core.lib.user;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.lib.constant.JYWamPayConstant;
import com.galnolix.plugin.windows.BaseDialog;

public class SDK007VipDialog extends BaseDialog {
    private ImageView ivPayAlipay;
    private ImageView ivPayWechat;
    /**
     * Holds JYWAN_PAY_ALIPAY or JYWAN_PAY_WX; it is set on each show and by the two option rows,
     * and read by the pay button.
     */
    int payType;
    CarOrderResult carOrderResult;
    private TextView tv_9b_pay_amount;

    public void setCarOrderResult(CarOrderResult carOrderResult) {
        this.carOrderResult = carOrderResult;
    }

    public SDK007VipDialog(Context context) {
        super(context);
    }

    VipPayBack vipPayBack;

    public void setVipPayBack(VipPayBack vipPayBack) {
        this.vipPayBack = vipPayBack;
    }

    /**
     * Both icons are cleared before the chosen one is marked, so exactly one appears selected.
     */
    void payCheckType(ImageView selected) {

        ivPayAlipay.setImageResource(R.mipmap.sdk007_pay_un_icon);
        ivPayWechat.setImageResource(R.mipmap.sdk007_pay_un_icon);
        selected.setImageResource(R.mipmap.sdk007_pay_selete_icon);

    }


    /**
     * Dismisses directly instead of calling the base handling, so back always closes the dialog.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public int getLayout() {
        return R.layout.sdk_007_dialog_vip_pay;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.sdk007_iv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ivPayAlipay = view.findViewById(R.id.sdk007_pay_alipay_iv);
        ivPayWechat = view.findViewById(R.id.sdk007_pay_wechat_iv);
        view.findViewById(R.id.sdk007_pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = JYWamPayConstant.JYWAN_PAY_ALIPAY;
                payCheckType(ivPayAlipay);
            }
        });
        view.findViewById(R.id.sdk007_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = JYWamPayConstant.JYWAN_PAY_WX;
                payCheckType(ivPayWechat);
            }
        });

        tv_9b_pay_amount = findViewById(R.id.tv_9b_pay_amount);
        // The amount shown is from the order set before show; a null order leaves the label
        // unchanged. The Alipay default is applied again on every show, so an earlier choice is
        // not kept.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (carOrderResult != null)
                    tv_9b_pay_amount.setText(carOrderResult.getPay_amount());
                payType = JYWamPayConstant.JYWAN_PAY_ALIPAY;
                payCheckType(ivPayAlipay);
            }
        });
        view.findViewById(R.id.sdk007_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, the pay button does nothing. The dialog stays open either
                // way, and the owner closes it on success.
                if (vipPayBack != null) {
                    vipPayBack.call(payType);
                }
            }
        });




    }

    /**
     * call receives the payType constant that is selected when the pay button is tapped.
     */
    interface VipPayBack {
        void call(int payType);
    }
}
