/*
 * A confirmation dialog from the sdk007_dialog_pay layout. When it shows, it fills its labels with
 * the payment method, account phone, game name, amount and product, and its pay button runs the
 * callback and then dismisses. showPayDialog sets payMap, payType and discount_amount before
 * show(), which matters because the show listener reads those fields at that moment. The back
 * title only dismisses.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.ChannelPayListenner;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.windows.BaseDialog;

import java.util.Map;

/**
 * @ClassName Pay007Dialog
 **/
public class Pay007Dialog extends BaseDialog {

    /**
     * Only "productName" is read from this map. If the map is null at show time, no label is
     * filled and the layout's own text remains.
     */
    private Map<String, String> payMap;
    private int payType;
    /**
     * Inserted as text before "元", so the caller supplies it already formatted: "6.00" shows as
     * 充值金额：6.00元, and null shows as "null".
     */
    private String discount_amount;

    private ChannelPayListenner callBack;

    public Pay007Dialog(Context context, ChannelPayListenner callBack) {
        super(context);
        this.callBack = callBack;
    }

    public void setPayMap(Map<String, String> payMap) {
        this.payMap = payMap;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay;
    }

    @Override
    public void initView(View view) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The labels are filled when the dialog is shown, not when initView runs, so
                // setters called before show() take effect.
                if (payMap != null) {
                    ((TextView) findViewById(R.id.sdk007_pay_type_tv)).setText(String.format("您的支付方式：%s", "余额支付"));
                    TextView payAccountTV = findViewById(R.id.sdk007_pay_account_tv);
                    UserInfo userInfo = JYWanUserInfo.getUserInfo(mContext);
                    // When user info is null, the label shows the word "null" instead of a phone
                    // number, and nothing throws.
                    payAccountTV.setText(String.format("您的充值账号：%s", userInfo == null ? "null" : userInfo.getPhone()));
                    ((TextView) findViewById(R.id.sdk007_pay_game_tv)).setText(String.format("充值游戏：%s", GameSDKConstant.GAME_NAME));
                    ((TextView) findViewById(R.id.sdk007_pay_cost_tv)).setText(String.format("充值金额：%s元", discount_amount));
                    ((TextView) findViewById(R.id.sdk007_pay_goods_tv)).setText(String.format("充值所得：%s", payMap.get("productName")));
                }
            }
        });

        view.findViewById(R.id.sdk007_btn_pay).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The callback runs before dismiss(). If it throws, the dialog stays open.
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
     * All three fields are set before show() because the show listener reads them. Each call
     * builds a new dialog.
     */
    public static void showPayDialog(Activity context, Map<String, String> payMap, String discount_amount, int payType, ChannelPayListenner callBack) {
        Pay007Dialog dialog = new Pay007Dialog(context, callBack);
        dialog.setPayMap(payMap);
        dialog.setPayType(payType);
        dialog.setDiscount_amount(discount_amount);
        dialog.show();
    }

}
