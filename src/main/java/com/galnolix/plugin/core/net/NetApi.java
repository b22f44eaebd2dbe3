/*
 * Wraps each SDK server endpoint as a static method that builds a form-field map and passes it to
 * post. Account calls build their maps with fields, some adding the login token from token() or
 * the sub-account token from auth(), while billing calls pass the caller's map through. post turns
 * the map into a form body, builds a POST request and enqueues it on the shared OkHttp client.
 * Each outcome then reaches the callback as either deliverError or deliverBody.
 */
package com.galnolix.plugin.core.net;

import com.galnolix.plugin.core.data.BalanceResult;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.data.H5PayResult;
import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.JYOrderResult;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.OrderPrice;
import com.galnolix.plugin.core.data.SmallLists;
import com.galnolix.plugin.core.data.SmallUserResult;
import com.galnolix.plugin.core.lib.bean.PayCouponList;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.suny.libs.net.OkHttpUtils;
import com.suny.libs.okhttp.okhttp3.Call;
import com.suny.libs.okhttp.okhttp3.Callback;
import com.suny.libs.okhttp.okhttp3.FormBody;
import com.suny.libs.okhttp.okhttp3.Request;
import com.suny.libs.okhttp.okhttp3.Response;
import com.suny.libs.okhttp.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK server calls. Each posts form fields to its ApiConstant URL (read at call time, since
 * init rewrites them) with the shared OkHttp client, asynchronously; the callback hears the result
 * on the main thread. Safe to call from any thread. Null field values are not sent.
 */
public class NetApi {

    // ---- init / account ----

    public static void init(JsonCallback<InItResult> callback) {
        // No token is sent here. Any JYGameConfig value that is still null is dropped by post
        // rather than sent as an empty field.
        post(ApiConstant.SDK007_APP_INIT, gameFields(), callback);
    }

    public static void loginByPwd(String account, String password, JsonCallback<JYWanToken> callback) {
        // A null account or password is left out of the form by post, so the server sees the field
        // as absent, not as empty.
        post(ApiConstant.SDK007_USER_LOGIN, fields("account", account, "password", password), callback);
    }

    /**
     * Registers the phone as an account when it is new, then logs in.
     */
    public static void loginByPhone(String phone, String code, JsonCallback<JYWanToken> callback) {
        post(ApiConstant.SDK007_LOGIN_PHONE, fields("phone", phone, "code", code), callback);
    }

    public static void sendSMS(String phone, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_SEND_SMS, fields("phone", phone), callback);
    }

    public static void get007UserInfo(String token, JsonCallback<JYUserInfo> callback) {
        post(ApiConstant.SDK007_USERINFO, fields("token", token), callback);
    }

    /**
     * Same call as get007UserInfo, also checking the sub-account token: 401 once either is stale.
     */
    public static void sdkCheckToken(String token, String smallToken, JsonCallback<JYUserInfo> callback) {
        // Posts to the same URL as get007UserInfo. With a null smallToken, post omits small_token
        // and the request becomes identical to get007UserInfo.
        post(ApiConstant.SDK007_USERINFO, fields("token", token, "small_token", smallToken), callback);
    }

    public static void get007SmallList(String token, JsonCallback<SmallLists> callback) {
        post(ApiConstant.SDK007_SMALL_LIST, fields("token", token), callback);
    }

    public static void add007Small(String nickname, JsonCallback<String> callback) {
        // token() reads JYLoginManager at call time. If no one is logged in and it returns null,
        // the token field is simply not sent.
        post(ApiConstant.SDK007_ADD_SMALL, fields("token", token(), "nickname", nickname), callback);
    }

    public static void chooseSmall(int smallId, JsonCallback<SmallUserResult> callback) {
        // smallId is an int, so this field is never null; for example, 12 is sent as "12".
        post(ApiConstant.SDK007_USER_CHOOSESMALL, fields("token", token(), "small_id", String.valueOf(smallId)), callback);
    }

    public static void logout(String token, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_USER_LOGOUT, fields("token", token), callback);
    }

    public static void registerAccount(String account, String password, String confirm_password, JsonCallback<JYWanToken> callback) {
        // confirm_password is passed through unchanged. Nothing here compares it with password.
        post(ApiConstant.SDK007_USER_REGISTER,
                fields("account", account, "password", password, "confirm_password", confirm_password), callback);
    }

    public static void sendSmsByForgetPwd(String phone, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_SEND_SMS_FORGET_PWD, fields("phone", phone), callback);
    }

    /**
     * Checks the forgot-password SMS code.
     */
    public static void checkPassword(String phone, String code, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_checkPassword, fields("phone", phone, "code", code), callback);
    }

    public static void updatePassword(String phone, String code, String password, String confirm_password, JsonCallback<String> callback) {
        // Sends the phone and SMS code again together with the new password, so the server gets
        // all four fields in one request.
        post(ApiConstant.SDK007_UPDATE_PWD, fields("phone", phone, "code", code,
                "password", password, "confirm_password", confirm_password), callback);
    }

    public static void JYRealNameVerify(String idCard, String realName, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_REAL_NAME, fields("token", token(), "id_card", idCard, "real_name", realName), callback);
    }

    public static void bindPhoneSms(String phone, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_bindPhoneSms, fields("token", token(), "phone", phone), callback);
    }

    public static void bindPhone(String phone, String code, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_bindPhone, fields("token", token(), "phone", phone, "code", code), callback);
    }

    // ---- billing: the caller's map is sent as is ----

    public static void createJYOrder(Map<String, String> params, JsonCallback<JYOrderResult> callback) {
        // post only reads this map. Entries with a null key or value are skipped, and no token is
        // added on this side.
        post(ApiConstant.SDK007_CREATE_ORDER, params, callback);
    }

    public static void getOrderPrice(Map<String, String> params, JsonCallback<OrderPrice> callback) {
        post(ApiConstant.SDK007_GETOrderPrice, params, callback);
    }

    public static void JYOrderPAY(Map<String, String> params, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_ORDER_PAY, params, callback);
    }

    public static void payCurrency(Map<String, String> params, JsonCallback<H5PayResult> callback) {
        post(ApiConstant.SDK007_PAY_walletPayment, params, callback);
    }

    public static void cardPayment(Map<String, String> params, JsonCallback<JYAliPayResult> callback) {
        post(ApiConstant.SDK007_USER_cardPayment, params, callback);
    }

    public static void JYGetBalance(JsonCallback<BalanceResult> callback) {
        // auth() is the sub-account token from JYLoginManager. It is sent under the key "auth",
        // next to the login token.
        post(ApiConstant.SDK007_GET_BALANCE, fields("token", token(), "auth", auth()), callback);
    }

    public static void cardOrder(String card_sn, JsonCallback<CarOrderResult> callback) {
        post(ApiConstant.SDK007_USER_cardOrder, fields("token", token(), "card_sn", card_sn), callback);
    }

    /**
     * Success means the order is paid; an unpaid order comes back as an error.
     */
    public static void queryOrder(String order_sn, JsonCallback<String> callback) {
        post(ApiConstant.SDK007_PAY_QUERYORDER, fields("token", token(), "order_sn", order_sn), callback);
    }

    public static void getPayCouponLists(String order_sn, JsonCallback<PayCouponList> callback) {
        // Carries both the login token and the sub-account token, plus the order number.
        post(ApiConstant.SDK007_payCouponLists, fields("token", token(), "auth", auth(), "order_sn", order_sn), callback);
    }

    // ---- shared ----

    /**
     * Posts the fields form-encoded to url and hands the reply to the callback. A URL OkHttp
     * rejects (e.g. still relative before init) ends in onError, as does any transport failure.
     */
    static void post(String url, Map<String, String> fields, final JsonCallback<?> callback) {
        // Declared outside the try so the enqueue step below can use it once building succeeds.
        final Request request;
        try {
            FormBody.Builder form = new FormBody.Builder();
            // A null map gives an empty form body, and the request is still sent as a POST.
            if (fields != null) {
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    // Pairs with a null key or value are skipped without notice. For example,
                    // fields("token", null) ends up as a POST with an empty body.
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            // Request.Builder throws a RuntimeException for a URL it cannot parse, and the catch
            // below turns that into an error for the callback.
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (RuntimeException e) {
            Log91.e("NetApi bad url: " + url + " " + e);
            // Called directly on the calling thread, before any network work starts, rather than
            // from an OkHttp callback.
            callback.deliverError(new Exception("请求地址无效：" + url, e));
            // Returning here means nothing is enqueued, so the callback receives only this one
            // error.
            return;
        }
        // enqueue returns at once. onFailure or onResponse then runs later on an OkHttp worker
        // thread.
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log91.e("NetApi " + call.request().url() + " failed: " + e);
                callback.deliverError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including non-2xx replies
                // whose body is never read.
                try (ResponseBody body = response.body()) {
                    // isSuccessful covers codes 200 to 299. A 401, for example, becomes an
                    // IOException naming HTTP 401, and its body is discarded.
                    if (!response.isSuccessful()) {
                        callback.deliverError(new IOException("服务器错误(HTTP " + response.code() + ")"));
                    } else {
                        // A reply with no body is passed on as an empty string instead of null.
                        callback.deliverBody(body == null ? "" : body.string());
                    }
                } catch (IOException e) {
                    // Reached when reading the body as a string fails partway through.
                    callback.deliverError(e);
                }
            }
        });
    }

    /**
     * appId, agentId and channelId of the game, as init and the activation report send them.
     */
    static Map<String, String> gameFields() {
        // Because fields builds a LinkedHashMap, the keys go out in the order appId, agentId,
        // channelId.
        return fields("appId", JYGameConfig.appId, "agentId", JYGameConfig.agentId, "channelId", JYGameConfig.channelId);
    }

    static String token() {
        // Can be null before login, in which case post leaves the token field out.
        return JYLoginManager.getLoginToken();
    }

    private static String auth() {
        return JYLoginManager.getSmallToken();
    }

    /**
     * Reads its arguments as key, value pairs. A trailing unpaired key is dropped, so
     * fields("a","1","b") gives {a=1}. A repeated key keeps its first position but takes the later
     * value.
     */
    private static Map<String, String> fields(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // The i + 1 < length test stops before any unpaired last element.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
