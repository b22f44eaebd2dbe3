/*
 * Drives the in-game purchase flow. doPay checks phone binding, validates the caller's map,
 * creates an order through createOrder, and then opens JYPayDialog with the payment ways the
 * server returned. The other methods build request maps for price quotes, order payment, currency
 * top-up, card lookup and card payment, add login tokens from JYLoginManager, and hand results to
 * a JsonCallback. orderPay, payCurrency and cardPayment send a "type" of "f2f" when the chosen
 * way's app is not installed and "app" otherwise. The shared instance holds no data, so instance()
 * serves only to reach the non-static methods.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.data.BalanceResult;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.data.H5PayResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.JYOrderResult;
import com.galnolix.plugin.core.data.JYPayWay;
import com.galnolix.plugin.core.data.OrderPrice;
import com.galnolix.plugin.core.lib.bean.PayCouponBean;
import com.galnolix.plugin.core.lib.bean.PayMap;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.constant.JYWamPayConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.galnolix.plugin.core.lib.listener.AliPayListenner;
import com.galnolix.plugin.core.lib.listener.JYCreateOrderListenner;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.suny.libs.net.exception.TokenException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JYWanPayPresenter {

    /**
     * Created on the first instance() call. The null check is not synchronized, but the class
     * keeps no other fields, so a second instance made by concurrent first calls would carry no
     * state.
     */
    private static JYWanPayPresenter presenter;

    public static JYWanPayPresenter instance() {
        if (presenter == null) {
            presenter = new JYWanPayPresenter();
        }
        return presenter;
    }

    public static void doPay(final Activity activity, final Map<String, String> payInfos) {
        // When binding is forced and no phone is bound, only the bind dialog appears. No order is
        // created and no later callback runs.
        if (!GameSDKConstant.isPhoneBind && GameSDKConstant.isForceBindPhone) {
            CertificateManager.showBindPhoneDialog(activity, true);
        } else {
            // Validation runs before any network call. A missing or empty required key stops the
            // flow here with a toast.
            if (!checkParams(payInfos)) {
                ToastUtil.makeText(activity, "订单参数不正确");
                return;
            }
            instance().createOrder(activity, payInfos, new JYCreateOrderListenner() {
                @Override
                public void error(Exception e) {
                    // An expired token sends the user back to login. Any other error has its
                    // message shown as it is.
                    if (e instanceof TokenException) {
                        ToastUtil.makeText(activity, "token失效，请重新登录");
                        LoginPresenter.TokenInvalid2Login();
                    } else {
                        ToastUtil.makeText(activity, e.getMessage());
                    }
                }

                @Override
                public void callBack(JYOrderResult results) {
                    List<JYPayWay> payWays = results.getPay_way();
                    if (payWays != null && payWays.size() > 0) {
                        Map<String, String> payWay = new HashMap<>();
                        for (JYPayWay way : payWays) {
                            // Ways are keyed by their id as a string, so id 2 with desc "X"
                            // becomes "2" -> "X". A duplicate id keeps the last description.
                            payWay.put(way.getId() + "", way.getDesc());
                        }
                        PayMap payMap = new PayMap();
                        payMap.setMap(payInfos);
                        payMap.setPayWay(payWay);
                        Bundle bundle = new Bundle();
                        // PayMap carries the caller's original fields plus the ways. It travels in
                        // the Bundle as a Serializable, so what it holds must serialize.
                        bundle.putSerializable("payMap", payMap);
                        //选择支付方式
                        JYPayDialog.showDialog(activity, bundle, results);

                    } else {
                        ToastUtil.makeText(activity, "支付方式为null");
                    }

                }
            });
        }
    }

    /**
     * 创建订单
     */
    public void createOrder(final Activity context, Map<String, String> map, final JYCreateOrderListenner listener) {
        // Renames the caller's keys to server fields: cpOrderId becomes cp_order_sn, productId
        // becomes product_id, productName becomes props_name and money becomes amount. Login
        // results and user info are dereferenced directly, so a completed login is a precondition.
        Map<String, String> params = new HashMap<>();

        params.put("cp_order_sn", map.get("cpOrderId"));
        params.put("product_id", map.get("productId"));
        params.put("props_name", map.get("productName"));
        params.put("amount", map.get("money"));
        params.put("token", JYLoginManager.getLoginResult().getToken());
        params.put("auth", JYLoginManager.getSmallToken());
        params.put("small_uid", JYWanUserInfo.getUserInfo(context).getSmall_id());

        // Without a current player role the method shows a toast and returns without calling the
        // listener, so doPay's callback never runs in that case.
        if (PlayerRoleManager.checkGamePlay()) {
            // Role fields are merged after the base fields, so a role key with the same name as a
            // base field overwrites it.
            Map<String, String> roleMap = PlayerRoleManager.role2PayMap(PlayerRoleManager.getPlayerRole());
            params.putAll(roleMap);
        } else {
            ToastUtil.makeText(context, "角色信息为null，无法下单");
            return;
        }

        params.put("sign", "sign");


        NetApi.createJYOrder(params, new JsonCallback<JYOrderResult>() {

            @Override
            public void onError(Exception e) {
                // Every error and every result reaches the listener unchanged, through error() and
                // callBack() respectively.
                listener.error(e);
            }

            @Override
            public void onResponse(JYOrderResult result) {
                listener.callBack(result);
            }
        });
    }

    /**
     * A null or empty coupon_id or welfare_amount is sent as "0", so coupon_id "" becomes "0". The
     * OrderPrice response goes straight to the caller's callback.
     */
    public void getOrderPrice(String order_sn, String coupon_id, String welfare_amount, JsonCallback<OrderPrice> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", JYLoginManager.getLoginToken());
        map.put("auth", JYLoginManager.getSmallToken());
        map.put("order_sn", order_sn);
        map.put("coupon_id", TextUtils.isEmpty(coupon_id) ? "0" : coupon_id);
        map.put("welfare_amount", TextUtils.isEmpty(welfare_amount) ? "0" : welfare_amount);
        NetApi.getOrderPrice(map, listener);
    }

    public void orderPay(final Context context, String order_sn, PayCouponBean ticket, String discount, String vip_discount, String welfare_amount, int pay_way, final AliPayListenner listener) {
        Map<String, String> map = new HashMap<>();
        // Picks the request type from the pay way. JYWAN_PAY_ALIPAY with the Alipay app missing
        // gives "f2f", and with it installed gives "app". Any pay_way other than the two constants
        // gives "app".
        if (pay_way == JYWamPayConstant.JYWAN_PAY_ALIPAY && !AppUtil.isAliPayInstalled(context)) {
            map.put("type", "f2f");//未安装支付宝
        } else if (pay_way == JYWamPayConstant.JYWAN_PAY_WX && !AppUtil.isWxInstalled(context)) {
            map.put("type", "f2f");//未安装微信
        } else {
            map.put("type", "app");
        }
        map.put("token", JYLoginManager.getLoginToken());
        map.put("auth", JYLoginManager.getSmallToken());
        map.put("pay_way", pay_way + "");
        map.put("order_sn", order_sn);
        map.put("small_uid", JYWanUserInfo.getUserInfo(context).getSmall_id());

        // With no coupon chosen, coupon id "0" is sent.
        if (ticket == null) {
            map.put("coupon_id", "0");
        } else {
            map.put("coupon_id", ticket.getId() + "");
        }
        // Empty discount values default to "10", while welfare_amount defaults to "0". With all
        // three empty, the request sends discount=10, vip_discount=10 and welfare_amount=0.
        map.put("discount", TextUtils.isEmpty(discount) ? "10" : discount);
        map.put("vip_discount", TextUtils.isEmpty(vip_discount) ? "10" : vip_discount);
        map.put("welfare_amount", TextUtils.isEmpty(welfare_amount) ? "0" : welfare_amount);
        NetApi.JYOrderPAY(map, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                // On failure, listener is never called; the error is only logged and toasted. The
                // callback fires only with a successful result.
                Log91.d("支付失败：" + e.getMessage());
                ToastUtil.makeText(context, e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                listener.callBack(result);
            }
        });
    }

    /**
     * Checks the keys in a fixed order and stops at the first one that is missing or empty, so all
     * four must be non-empty to return true. TextUtils.isEmpty treats null as empty, so a key
     * mapped to null fails just like an absent key.
     */
    public static boolean checkParams(Map<String, String> map) {
        if (!checkParams(map, "cpOrderId")) {
            return false;
        }
        if (!checkParams(map, "money")) {
            return false;
        }
        if (!checkParams(map, "productId")) {
            return false;
        }
        if (!checkParams(map, "productName")) {
            return false;
        }
        return true;
    }

    private static boolean checkParams(Map<String, String> map, String key) {
        return map.containsKey(key) && !TextUtils.isEmpty(map.get(key));
    }


    /**
     * Passes the caller's callback straight to NetApi without adding any parameters.
     */
    public void getBalance(JsonCallback<BalanceResult> callback) {
        NetApi.JYGetBalance(callback);
    }

    /**
     * @param pay_way 1支付宝 2微信
     */
    public static void payCurrency(Context context, int pay_money, int pay_way, JsonCallback<H5PayResult> callback) {
        // Uses the same type rule as orderPay. The amount is sent as a decimal string, so 30
        // becomes "30". Unlike orderPay, no auth or small_uid field is added.
        Map<String, String> map = new HashMap<>();
        if (pay_way == JYWamPayConstant.JYWAN_PAY_ALIPAY && !AppUtil.isAliPayInstalled(context)) {
            map.put("type", "f2f");//未安装支付宝
        } else if (pay_way == JYWamPayConstant.JYWAN_PAY_WX && !AppUtil.isWxInstalled(context)) {
            map.put("type", "f2f");//未安装微信
        } else {
            map.put("type", "app");
        }
        map.put("token", JYLoginManager.getLoginToken());
        map.put("sign", "sign");
        map.put("pay_way", pay_way + "");
        map.put("pay_amount", pay_money + "");
        NetApi.payCurrency(map, callback);
    }

    /**
     * The card number goes to NetApi unchanged, and the CarOrderResult reaches the caller's
     * callback.
     */
    public static void cardOrder(String card_sn, JsonCallback<CarOrderResult> callback) {
        NetApi.cardOrder(card_sn, callback);
    }

    /**
     * 卡密充值
     *
     * @param pay_way 1支付宝 2微信
     */
    public static void cardPayment(Context context, int pay_way, String card_sn, JsonCallback<JYAliPayResult> callback) {
        // The card number is sent as order_sn. Only the login token is added for identity,
        // alongside the pay way and the type.
        Map<String, String> map = new HashMap<>();
        if (pay_way == JYWamPayConstant.JYWAN_PAY_ALIPAY && !AppUtil.isAliPayInstalled(context)) {
            map.put("type", "f2f");//未安装支付宝
        } else if (pay_way == JYWamPayConstant.JYWAN_PAY_WX && !AppUtil.isWxInstalled(context)) {
            map.put("type", "f2f");//未安装微信
        } else {
            map.put("type", "app");
        }
        map.put("token", JYLoginManager.getLoginToken());
        map.put("pay_way", pay_way + "");
        map.put("order_sn", card_sn);
        NetApi.cardPayment(map, callback);
    }
}
