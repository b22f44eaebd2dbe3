/*
 * Shows a game-currency payment dialog for an order that was already placed, lets the user pick a
 * payment method, coupon and welfare balance, and reports the outcome through CPCallback's pay
 * callback. showDialog hands over a Bundle holding a PayMap under "payMap" plus the order result;
 * the show listener then loads the balance, fills in the price details and wires the method
 * buttons, in that order. Coupon and welfare choices ask the server for a new price through
 * getOrderPrice. The pay button goes through toPay, which routes by payType to an in-dialog
 * balance payment, an Alipay PayTask, a web view or a QR code dialog, each ending in onPaySuccess
 * or a failure callback.
 */
package com.galnolix.plugin.core.lib.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galnolix.plugin.R;
import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.api.CPCallback;
import com.galnolix.plugin.core.data.AliPayResult;
import com.galnolix.plugin.core.data.BalanceResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.JYOrderResult;
import com.galnolix.plugin.core.data.OrderPrice;
import com.galnolix.plugin.core.data.SDK007PayCodeResult;
import com.galnolix.plugin.core.lib.bean.PayCouponBean;
import com.galnolix.plugin.core.lib.bean.PayMap;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.constant.JYWamPayConstant;
import com.galnolix.plugin.core.lib.listener.AliPayListenner;
import com.galnolix.plugin.core.lib.listener.ChannelPayListenner;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.SDKUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.windows.BaseDialog;
import com.galnolix.plugin.windows.JYWanExitDialog;

import java.util.Map;

/**
 * 游戏币充值页面
 */
public class JYPayDialog extends BaseDialog {

    /**
     * Marks the Message the Alipay worker thread sends to mHandler; any other what value gets the
     * generic failure toast.
     */
    private static final int SDK_PAY_FLAG = 10001;
    private JYOrderResult mOrderInfo; //下单回调
    private View payAlipay,payWechat,pay9bi;
    private ImageView ivPayWechat,ivPayAlipay,ivPay9bi;
    private TextView payAmountTv;
    /**
     * Welfare balance text as the server returns it; the whole amount is sent as the welfare use
     * once boolWelfare is set.
     */
    private String mAllWelfareAmount;
    /**
     * Coupon picked in the coupon list, or null for none; getOrderPrice sends its id, and "0" when
     * null.
     */
    private PayCouponBean mPayCoupon;
    private String mGameDiscount;
    private String vip_discount;
    /**
     * True once the user taps the welfare line and false again after the delete icon; it decides
     * whether getOrderPrice and toPay send mAllWelfareAmount or "0".
     */
    private boolean boolWelfare = false;
    /**
     * Selected payment method; onShow sets it to the 9BI option and each method button overwrites
     * it.
     */
    private int payType;
    private PayMap payMap;

    public JYPayDialog(Context context) {
        super(context);
    }

    public void setmOrderInfo(JYOrderResult orderInfo) {
        mOrderInfo = orderInfo;
    }


    private TextView tv_pay_final_money,tv_pay_youhui_money;
    private TextView sdk007_pay_cost_tv,sdk007_welfare_amount_tv,sdk007_pay_product_name_tv, sdk007_pay_discount_tv, sdk007_pay_VIP_tv,sdk007_pay_7bi_tv;
    private View sdk007_welfare_amount_delete,sdk007_welfare_group;


    /**
     * Reads payMap synchronously before the async balance request, so initPayDetailsView, called
     * right after, already sees it.
     */
    private void initPayData() {
        payMap = (PayMap) getBundle().get("payMap");

        JYWanPayPresenter.instance().getBalance(new JsonCallback<BalanceResult>() {
            @Override
            public void onResponse(BalanceResult balanceResult) {

                String recharge_balance = balanceResult.getRecharge_balance();
                sdk007_pay_7bi_tv.setText(recharge_balance);

                mAllWelfareAmount = balanceResult.getWelfare_balance();
                // Zero is detected by text, so "0.00", "0.0" and "0" hide the delete icon and show
                // no welfare, while a form such as "0.000" would count as a usable balance.
                // onError leaves the views unchanged.
                if (TextUtils.equals("0.00", mAllWelfareAmount) || TextUtils.equals("0.0", mAllWelfareAmount) || TextUtils.equals("0", mAllWelfareAmount)){
                    sdk007_welfare_amount_tv.setText("福利币：暂无福利币");
                    sdk007_welfare_amount_delete.setVisibility(View.GONE);
                } else {
                    sdk007_welfare_amount_tv.setText(Html.fromHtml("福利币：<font color='#F44236'>使用福利币></font>"));
                    sdk007_welfare_amount_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only sets the flag and asks for a new price; the welfare text is
                            // changed in getOrderPrice's response.
                            boolWelfare = true;
                            getOrderPrice();
                        }
                    });
                }
            }


            @Override
            public void onError(Exception e) {

            }
        });
    }


    void initPayDetailsView() {
        // Without the order or the PayMap's map nothing can be shown, so the dialog closes itself.
        if (payMap == null || payMap.getMap() == null || mOrderInfo == null) {
            dismiss();
            return;
        }
        String pay_amount = mOrderInfo.getPay_amount();
        String discount_amount = mOrderInfo.getDiscount_amount();
        payAmountTv.setText(pay_amount);
        tv_pay_final_money.setText(pay_amount);
        tv_pay_youhui_money.setText("已优惠 ￥"+ discount_amount);
        String productName = payMap.getMap().get("productName");

        sdk007_pay_cost_tv.setText(Html.fromHtml("游戏充值：" + productName + "<font color='#F44236'>（" + mOrderInfo.getTotal_amount() + "元）</font>"));

        mGameDiscount = mOrderInfo.getDiscount();
        // Discounts are compared as text, so "10", "10.0" and "10.00" hide the line, while "9.5"
        // shows "9.5折".
        if (TextUtils.equals("10.00", mGameDiscount) || TextUtils.equals("10.0", mGameDiscount) || TextUtils.equals("10", mGameDiscount)) {
            sdk007_pay_product_name_tv.setVisibility(View.GONE);
        } else {
            sdk007_pay_product_name_tv.setText(Html.fromHtml("充值折扣：<font color='#F44236'>" + mGameDiscount + "折</font>"));
        }

        vip_discount = mOrderInfo.getVip_discount();
        if (TextUtils.equals("10.00", vip_discount) || TextUtils.equals("10.0", vip_discount) || TextUtils.equals("10", vip_discount)){
            sdk007_pay_VIP_tv.setVisibility(View.GONE);
        } else {
            sdk007_pay_VIP_tv.setText(Html.fromHtml("VIPN：<font color='#F44236'>" + vip_discount + "折</font>"));
        }
        // The coupon count here only sets the label; initView's click handler checks the same
        // count before opening the list.
        int couponCount = mOrderInfo.getCoupon_nums();
        if (couponCount > 0) {
            sdk007_pay_discount_tv.setText(Html.fromHtml("优惠券：<font color='#F44236'>" + couponCount + "张可用></font>"));
        } else {
            sdk007_pay_discount_tv.setText("优惠券：暂无优惠券可用");
        }
    }

    /**
     * 充值支付按钮
     */
    void initPayBtnView() {
        // A null payWay returns before any button, icon or pay button is wired.
        Map<String, String> payWay = payMap.getPayWay();
        if (payWay == null) {
            return;
        }
        //支付取消按钮
        findViewById(R.id.sdk007_iv_pay_cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                exitPay();
            }
        });

        //支付宝按钮

        payAlipay = findViewById(R.id.sdk007_pay_alipay);
        // Keys "1", "2" and "3" of payWay enable the Alipay, WX and 9BI buttons; a hidden button
        // keeps its listener.
        if (!payWay.containsKey("1")) {
            payAlipay.setVisibility(View.GONE);
        }
        payAlipay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //支付宝
                payType = JYWamPayConstant.JYWAN_PAY_ALIPAY;
                payCheckType(ivPayAlipay);
            }
        });
        // wechatpay

        payWechat = findViewById(R.id.sdk007_pay_wechat);
        payWechat.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //微信
                payType = JYWamPayConstant.JYWAN_PAY_WX;
                payCheckType(ivPayWechat);
            }
        });
        if (!payWay.containsKey("2")) {
            payWechat.setVisibility(View.GONE);
        }

        // pay9bi

        pay9bi = findViewById(R.id.sdk007_pay_7bi);
        pay9bi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //91币充值
                payType = JYWamPayConstant.JYWAN_PAY_9BI;
                payCheckType(ivPay9bi);
            }
        });
        if (!payWay.containsKey("3")) {
            pay9bi.setVisibility(View.GONE);
        }

        // Whatever the payWay check decided, recharge_switch sets the final visibility of the 9BI
        // button.
        if (mOrderInfo.getRecharge_switch() == 1) {
            pay9bi.setVisibility(View.VISIBLE);
        } else {
            pay9bi.setVisibility(View.GONE);
        }


        // 福利币

        if (GameSDKConstant.is_low_game != 1) {
            // The welfare group shows only when is_low_game is not 1 and welfare_switch is 1.
            if (mOrderInfo.getWelfare_switch() == 1) {
                sdk007_welfare_group.setVisibility(View.VISIBLE);
            } else {
                sdk007_welfare_group.setVisibility(View.GONE);
            }
        }else {
            sdk007_welfare_group.setVisibility(View.GONE);
        }

        if (mOrderInfo.getCoupon_switch() ==1){
            sdk007_pay_discount_tv.setVisibility(View.VISIBLE);
        }else {
            sdk007_pay_discount_tv.setVisibility(View.GONE);
        }

        // These icons must be assigned before payCheckType runs, which onShow does right after
        // this method.
        ivPayAlipay = findViewById(R.id.sdk007_pay_alipay_iv);
        ivPayWechat = findViewById(R.id.sdk007_pay_wechat_iv);
        ivPay9bi = findViewById(R.id.sdk007_pay_7_iv);

        findViewById(R.id.sdk007_btn_pay).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (payType == JYWamPayConstant.JYWAN_PAY_WX || payType == JYWamPayConstant.JYWAN_PAY_ALIPAY) {
                    if (JYWamPayConstant.IS_SHOW_TIPS) {
                        toPay();
                    } else {
                        // While IS_SHOW_TIPS is false, pressing pay for WX or Alipay only shows
                        // the tips dialog; its callback sets the flag, so payment starts on the
                        // next press.
                        JYPayTipsDialog.showPayDialog((Activity) mContext, new ChannelPayListenner() {
                            @Override
                            public void callBack() {
                                JYWamPayConstant.IS_SHOW_TIPS = true;
                            }
                        });
                    }
                } else {
                    toPay();
                }
            }
        });

    }


    //去支付
    public void toPay() {
        Map<String, String> maps = payMap.getMap();
        final String order_sn_91pay = mOrderInfo.getOrder_sn();
        // An order without an order number fails at once, with a toast, a failure callback and the
        // dialog closed.
        if (TextUtils.isEmpty(order_sn_91pay)) {
            ToastUtil.makeText(mContext, "下单失败了");
            CPCallback.onPayCallback().onFailure(-1, "下单失败了");
            dismiss();
            return;
        }

        String payWelfare;
        if (boolWelfare){
            payWelfare = mAllWelfareAmount;
        }else {
            payWelfare = "0";
        }

        if (payType == JYWamPayConstant.JYWAN_PAY_9BI) {// 91币充值
            // Uses the amount currently displayed, which getOrderPrice may have replaced after a
            // coupon or welfare choice.
            String topay_amount = payAmountTv.getText().toString();
            Pay007Dialog.showPayDialog((Activity) mContext, maps, topay_amount, payType, new ChannelPayListenner() {
                @Override
                public void callBack() {
                    JYWanPayPresenter.instance().orderPay(mContext, order_sn_91pay,  mPayCoupon, mGameDiscount,vip_discount,payWelfare, payType, new AliPayListenner() {
                        @Override
                        public void callBack(String s) {
                            // Any non-empty answer from orderPay counts as success for the balance
                            // payment.
                            if (!TextUtils.isEmpty(s)) {
                                onPaySuccess();
                            } else {
                                ToastUtil.makeText(mContext, "支付失败");
                                CPCallback.onPayCallback().onFailure(-1, "支付失败");
                            }
                        }
                    });
                }
            });
        } else if (payType == JYWamPayConstant.JYWAN_PAY_ALIPAY) { // 支付宝支付
            JYWanPayPresenter.instance().orderPay(mContext, order_sn_91pay, mPayCoupon,mGameDiscount,vip_discount,payWelfare, payType, new AliPayListenner() {
                @Override
                public void callBack(String resultStr) {
                    // An empty result produces no toast and no callback.
                    if (!TextUtils.isEmpty(resultStr)) {

                        // Branches on substrings, so a result with "url" anywhere starts the
                        // Alipay flow with its url; one with "code" but no "url" is read as a code
                        // where 0 means success.
                        if (resultStr.contains("url")) {
                            JYAliPayResult payResultData = GsonUtil.parseJsonToBean(resultStr, JYAliPayResult.class);
                            gamePayByAlipay(order_sn_91pay, payResultData.getUrl());
                        } else if ( !resultStr.contains("url") && resultStr.contains("code") ){
                            SDK007PayCodeResult codeResult = GsonUtil.parseJsonToBean(resultStr,SDK007PayCodeResult.class);
                            int code = codeResult.getCode();
                            if (code == 0){
                                onPaySuccess();
                            }else {
                                ToastUtil.makeText(mContext, "支付失败");
                                CPCallback.onPayCallback().onFailure(-1, "支付失败");
                            }
                        } else {
                            ToastUtil.makeText(mContext, "支付失败");
                            CPCallback.onPayCallback().onFailure(-1, "支付失败");
                        }
                    }
                }
            });//支付宝下单

        } else if (payType == JYWamPayConstant.JYWAN_PAY_WX) { //微信支付
            JYWanPayPresenter.instance().orderPay(mContext, order_sn_91pay, mPayCoupon,mGameDiscount,vip_discount,payWelfare, payType, new AliPayListenner() {
                @Override
                public void callBack(String resultStr) {
                    if (!TextUtils.isEmpty(resultStr)) {

                        if (resultStr.contains("url")) {
                            JYAliPayResult payResultData = GsonUtil.parseJsonToBean(resultStr, JYAliPayResult.class);
                            gamePayByWX(order_sn_91pay, payResultData.getUrl());
                        } else if ( !resultStr.contains("url") && resultStr.contains("code") ){
                            SDK007PayCodeResult codeResult = GsonUtil.parseJsonToBean(resultStr,SDK007PayCodeResult.class);
                            int code = codeResult.getCode();
                            if (code == 0){
                                onPaySuccess();
                            }else {
                                ToastUtil.makeText(mContext, "支付失败");
                                CPCallback.onPayCallback().onFailure(-1, "支付失败");
                            }
                        } else {
                            ToastUtil.makeText(mContext, "支付失败");
                            CPCallback.onPayCallback().onFailure(-1, "支付失败");
                        }
                    }
                }
            }); //微信下单

        }
    }

    public void gamePayByAlipay(final String order_sn_91pay, final String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            CPCallback.onPayCallback().onFailure(-1, "下单失败了");
            ToastUtil.makeText(mContext, "下单失败");
            return;
        }
        //判断是否安装支付宝
        if (AppUtil.isAliPayInstalled(mContext)) {
            // payV2 blocks until the user finishes in Alipay, so it runs on a new thread and
            // passes its result map back through mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(SDK007Plugin.activity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            // Without the Alipay app installed, the same order info goes to a QR code dialog,
            // whose ok reports success and whose cancel only shows the message.
            PayQrCodeDialog.showPayQRcode((Activity) mContext, order_sn_91pay, orderInfo, payType, new Wan91DialogListener() {
                @Override
                public void ok() {
                    onPaySuccess();
                }

                @Override
                public void cancel(String errorMsg) {
                    ToastUtil.makeText(mContext, errorMsg);
                }
            });
        }

    }

    /**
     * Resets all three icons and then marks the given one, so exactly one method looks selected.
     */
    void payCheckType(ImageView view) {
        ivPayAlipay.setImageResource(R.mipmap.sdk007_pay_un_icon);
        ivPayWechat.setImageResource(R.mipmap.sdk007_pay_un_icon);
        ivPay9bi.setImageResource(R.mipmap.sdk007_pay_un_icon);
        view.setImageResource(R.mipmap.sdk007_pay_selete_icon);
    }

    /**
     * 选择优惠券
     */
    private void paySelectCoupon() {
        SDKCouponListDialog dialog = new SDKCouponListDialog(mContext);
        dialog.setOrder_sn(mOrderInfo.getOrder_sn());
        dialog.setCouponBean(mPayCoupon);
        // Passing the current coupon lets the list show it; a null coupon from the list restores
        // the "available count" text.
        dialog.setmCouponListener(new SDKCouponListDialog.CouponListener() {
            @Override
            public void callBack(PayCouponBean bean) {
                mPayCoupon = bean;
                if (mPayCoupon != null) {
                    String couponText = "满" + mPayCoupon.getLimit() + "减" + mPayCoupon.getPar_value();
                    sdk007_pay_discount_tv.setText(Html.fromHtml("优惠券：<font color='#F44236'>" + couponText + "</font>"));
                } else {

                    sdk007_pay_discount_tv.setText(Html.fromHtml("优惠券：<font color='#F44236'>" + mOrderInfo.getCoupon_nums() + "张可用></font>"));
                }
                //请求最终的支付金额
                getOrderPrice();

            }
        });
        dialog.show();
    }

    private void getOrderPrice(){
        // With no coupon and no welfare, the request sends coupon "0" and welfare "0".
        String couponId = "0";
        if (mPayCoupon != null){
            couponId = "" +  mPayCoupon.getId();
        }
        String payWelfare = "0";
        if (boolWelfare){
            payWelfare = mAllWelfareAmount;
        }
        // On success the three amount views take the server's figures; the welfare text shows the
        // deducted amount only while boolWelfare is set.
        JYWanPayPresenter.instance().getOrderPrice(mOrderInfo.getOrder_sn(),couponId,payWelfare, new JsonCallback<OrderPrice>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext,e.getMessage());
            }

            @Override
            public void onResponse(OrderPrice orderPrice) {
                if (boolWelfare){
                    sdk007_welfare_amount_tv.setText(Html.fromHtml("福利币：<font color='#F44236'>-" + orderPrice.getWelfare_amount()+"</font>"));
                }
                payAmountTv.setText(orderPrice.getPay_amount());
                tv_pay_final_money.setText(orderPrice.getPay_amount());
                tv_pay_youhui_money.setText("已优惠 ￥"+orderPrice.getDiscount_amount());
            }
        });

    }

    public void gamePayByWX(final String order_sn, final String orderInfo) {
        // Unlike gamePayByAlipay, an empty order info only shows a toast and sends no failure
        // callback.
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtil.makeText(mContext, "下单失败");
            return;
        }
        // 微信支付
        if (AppUtil.isWxInstalled(mContext)) {
            // The web view's failure code and message go to the pay callback unchanged, and this
            // dialog closes.
            Pay007WebViewDialog.showDialog(SDK007Plugin.activity, order_sn, orderInfo, new Pay007WebViewDialog.WxPayResultListener() {
                @Override
                public void onSuccess() {
                    onPaySuccess();
                }

                @Override
                public void onFailure(int code, String str) {
                    CPCallback.onPayCallback().onFailure(code, str);
                    dismiss();
                }
            });

        } else {
            PayQrCodeDialog.showPayQRcode((Activity) mContext, order_sn, orderInfo, payType, new Wan91DialogListener() {
                @Override
                public void ok() {
                    onPaySuccess();
                }

                @Override
                public void cancel(String errorMsg) {
                    ToastUtil.makeText(mContext, errorMsg);
                }
            });
        }

    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * dialog, where toasts and dismiss run.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only resultStatus "9000" calls onPaySuccess; any other status shows the memo
                    // and sends no failure callback.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String info = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtil.makeText(mContext, "支付宝支付失败：" + payResult.getMemo());
                    }
                    break;
                }
                default:
                    ToastUtil.makeText(mContext, "支付失败");
                    break;
            }
        }
    };


    @Override
    public void onBackPressed() {
        exitPay();
    }

    /**
     * 退出支付
     */
    private void exitPay() {
        // Confirming the exit reports failure with -1 and closes both dialogs; cancelling keeps
        // the payment dialog open.
        JYWanExitDialog exitDialog = new JYWanExitDialog(mContext);
        exitDialog.setCallBack(new Wan91DialogListener() {
            @Override
            public void ok() {
                CPCallback.onPayCallback().onFailure(-1, "下单失败了");
                exitDialog.dismiss();
                dismiss();
            }

            @Override
            public void cancel(String errorMsg) {

            }

        });
        exitDialog.show();

    }


    //支付成功
    void onPaySuccess() {
        // Every success path ends here: a toast, an empty Bundle to the success callback, and
        // dismiss.
        ToastUtil.makeText(mContext, "支付成功");
        CPCallback.onPayCallback().onSuccess(new Bundle());
        dismiss();
    }

    @Override
    public int getLayout() {
        // Picks the portrait layout when the screen is portrait, and the landscape one otherwise.
        if (SDKUtils.isScreenOrientationPortrait(getContext())) {
            return R.layout.sdk007_activity_pay_portrait;
        }
        return R.layout.sdk007_activity_pay_landscape;
    }

    @Override
    public void initView(View view) {
//应付金额
        payAmountTv = findViewById(R.id.tv_sdk007_pay_amount_tv);
        sdk007_pay_cost_tv = findViewById(R.id.sdk007_pay_cost_tv);
        sdk007_pay_product_name_tv = findViewById(R.id.sdk007_pay_product_name_tv);
        sdk007_pay_VIP_tv = findViewById(R.id.sdk007_pay_VIP_tv);

        sdk007_welfare_amount_tv = findViewById(R.id.sdk007_welfare_amount_tv);
        sdk007_welfare_amount_delete = findViewById(R.id.sdk007_welfare_amount_delete);
        sdk007_pay_discount_tv =findViewById(R.id.sdk007_pay_discount_tv);
        sdk007_welfare_group = findViewById(R.id.sdk007_welfare_group);

        sdk007_pay_7bi_tv = findViewById(R.id.sdk007_pay_7bi_tv);

        // Clears the welfare use and asks for a price without it.
        sdk007_welfare_amount_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolWelfare = false;
                sdk007_welfare_amount_tv.setText(Html.fromHtml("福利币：<font color='#F44236'>使用福利币></font>"));
                getOrderPrice();
            }
        });
        findViewById(R.id.sdk007_welfare_amount_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelfareTipsDialog dialog = new WelfareTipsDialog(mContext);
                dialog.show();
            }
        });

        // Taps do nothing when the order has no coupons.
        sdk007_pay_discount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 优惠券
                if (mOrderInfo.getCoupon_nums() > 0) {
                    paySelectCoupon();
                }
            }
        });

        tv_pay_final_money = findViewById(R.id.tv_pay_final_money);
        tv_pay_youhui_money = findViewById(R.id.tv_pay_youhui_money);

        // Coupon and welfare views start hidden; initPayBtnView shows them again according to the
        // order's switches.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                sdk007_pay_discount_tv.setVisibility(View.GONE);
                sdk007_welfare_group.setVisibility(View.GONE);
                // initPayData must come first because it reads payMap from the bundle, which the
                // next two calls rely on.
                initPayData();
                initPayDetailsView();
                initPayBtnView();
                // The default selection is set after initPayBtnView because payCheckType needs the
                // icons it assigns.
                payType = JYWamPayConstant.JYWAN_PAY_9BI;
                payCheckType(ivPay9bi);
            }
        });
    }


    /**
     * Set by showDialog before show, and read in onShow for the "payMap" entry.
     */
    private Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The bundle and order must be set before show, because the show listener reads both.
     */
    public static void showDialog(Activity activity, Bundle bundle,JYOrderResult orderResult) {
        JYPayDialog dialog = new JYPayDialog(activity);
        dialog.setBundle(bundle);
        dialog.setmOrderInfo(orderResult);
        dialog.show();
    }

}
