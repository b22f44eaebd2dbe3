/*
 * Holds every server endpoint as mutable static strings shared across the process. Before initAPI
 * runs, the values are relative paths, some with a leading slash or a different path than initAPI
 * later gives, and two payment routes are empty. initAPI rewrites every route except the init
 * route into a full URL from the init result: account routes use api_url and order and payment
 * routes use pay_url. The init route is built separately by setBaseUrl, so setBaseUrl serves the
 * first request and initAPI must run before any other route is used.
 */
package com.galnolix.plugin.core.lib.constant;

import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.lib.listener.OnInitListener;

public abstract class ApiConstant {
    /**
     * Filled from the init result by initAPI; empty before that.
     */
    public static String PRIVACY_URL = "";
    public static String FLOAT_URL = "";
    public static String Referer = "";

    public static String SDK007_APP_INIT = "appInit";

    public static String SDK007_USER_REGISTER = "user/register"; // 注册
    public static String SDK007_USER_LOGIN = "user/login"; // 登陆
    public static String SDK007_SEND_SMS = "user/sendSms"; // 发送短信接口
    public static String SDK007_LOGIN_PHONE = "user/phoneRegisterLogin"; // 手机登陆接口
    public static String SDK007_ADD_SMALL = "user/addSmall"; // 添加小号接口
    public static String SDK007_SEND_SMS_FORGET_PWD = "user/forgetPasswordSms"; // 发送验证码(忘记密码接口)
    public static String SDK007_UPDATE_PWD = "user/updatePassword"; // 修改密码接口
    public static String SDK007_checkPassword = "user/checkPassword";//验证账号密码
    public static String SDK007_REAL_NAME = "user/realNameVerify";//实名认证接口
    public static String SDK007_GET_BALANCE = "user/balance";//获取用户余额接口
    public static String SDK007_CREATE_ORDER = "user/order";//创建订单
    /**
     * Empty until initAPI sets it to the pay URL plus user/pay.
     */
    public static String SDK007_ORDER_PAY = "";//普通发起接口
    public static String SDK007_payCouponLists = "";//获取代金券
    public static String SDK007_PAY_walletPayment = "walletPayment";//余额支付
    public static String SDK007_PAY_QUERYORDER = "queryOrder";//查询订单
    public static String SDK007_GETOrderPrice = "user/getOrderPrice";//获取下单价格
    public static String SDK007_USERINFO = "user/userInfo";//获取用户信息
    /**
     * initAPI replaces this with apiUrl plus user/smallLists, so the leading slash never reaches a
     * request.
     */
    public static String SDK007_SMALL_LIST = "/smallLists";//获取用户小号列表
    public static String SDK007_bindPhoneSms = "/bindPhoneSms";//绑定手机号(发送手机验证码)
    public static String SDK007_bindPhone = "/bindPhone";//绑定手机号(设置手机号码)
    public static String SDK007_USER_cardOrder = "user/cardOrder";//点卡支付(下单)
    public static String SDK007_USER_cardPayment = "user/card/payment";//点卡支付(查询)
    public static String WAN91_USER_ACTIVATION = "user/activation";//激活码
    public static String WAN91_USER_CREATEROLE = "user/createRole";//创建角色
    public static String SDK007_USER_LOGOUT = "logout";//注销接口接口
    public static String SDK007_USER_CHOOSESMALL = "user/chooseSmall";//选择小号接口接口
    public static String SDK007_getHeziToken = "getHeziToken";//获取合子token



    /**
     * Adds a trailing slash if missing, then prefixes the init route once. Example: base "x" gives
     * "x/", and the route becomes "x/appInit"; a second call with "x" finds "x/" already inside
     * and leaves it. The check only looks for the same base, so a call with a different base
     * prefixes again.
     */
    public static void setBaseUrl(String baseUrl) {
        if (!baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";
        if (!SDK007_APP_INIT.contains(baseUrl)) {
            SDK007_APP_INIT = baseUrl + SDK007_APP_INIT;
        }
    }

    public static void initAPI(InItResult result, OnInitListener onInitListener) {
        // Appends "/" without checking, unlike setBaseUrl; api_url "a" makes SDK007_USER_LOGIN
        // "a/user/login".
        String apiUrl = result.getApi_url() + "/";
        String payUrl = result.getPay_url() + "/";

        Referer = result.getRefer_url();
        FLOAT_URL = result.getH5_url();
        PRIVACY_URL = result.getPrivacy_url();
        SDK007_USER_REGISTER = apiUrl + "user/register";
        SDK007_USER_LOGIN = apiUrl + "user/login";
        SDK007_SEND_SMS = apiUrl + "user/sendSms";
        SDK007_LOGIN_PHONE = apiUrl + "user/phoneRegisterLogin";
        SDK007_ADD_SMALL = apiUrl + "user/addSmall";
        SDK007_SEND_SMS_FORGET_PWD = apiUrl + "user/forgetPasswordSms";
        SDK007_UPDATE_PWD = apiUrl + "user/updatePassword";
        SDK007_checkPassword = apiUrl + "user/checkPassword";
        SDK007_REAL_NAME = apiUrl + "user/realNameVerify";//实名认证
        SDK007_GET_BALANCE = apiUrl + "user/balance";//获取余额
        SDK007_USERINFO = apiUrl + "user/userInfo";//用户信息
        // The default was "/smallLists", so the resolved path gains the user/ segment.
        SDK007_SMALL_LIST = apiUrl + "user/smallLists";//小号列表
        SDK007_bindPhoneSms = apiUrl + "bindPhoneSms";//手机验证码
        SDK007_bindPhone = apiUrl + "bindPhone";//绑定手机号码

        //支付接口
        SDK007_CREATE_ORDER = payUrl + "user/order";
        SDK007_ORDER_PAY = payUrl + "user/pay";
        SDK007_payCouponLists = payUrl + "user/payCouponLists";//获取代金券
        SDK007_PAY_walletPayment = payUrl + "user/walletPayment";//余额支付
        SDK007_PAY_QUERYORDER = payUrl + "user/queryOrder";//查询订单
        SDK007_GETOrderPrice = payUrl + "user/getOrderPrice";//获取下单价格
        SDK007_USER_cardOrder = payUrl + "user/cardOrder";
        SDK007_USER_cardPayment = payUrl + "user/card/payment";
        //激活码
        WAN91_USER_ACTIVATION = apiUrl + "user/activation";
        //创建角色
        WAN91_USER_CREATEROLE = apiUrl + "user/createRole";
        //注销
        SDK007_USER_LOGOUT = apiUrl + "user/logout";
        //选择小号接口
        SDK007_USER_CHOOSESMALL = apiUrl + "user/chooseSmall";

        //获取合子token
        SDK007_getHeziToken = apiUrl + "getHeziToken";
    }
}
