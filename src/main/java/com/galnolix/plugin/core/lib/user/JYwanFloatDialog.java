/*
 * Shows the floating-ball menu as a dialog. Its web view loads a page built from the logged-in
 * user's ids and tokens, and the dialog links that page to native payment. Requests from the page
 * arrive as EventBus events: a currency top-up or a VIP card purchase first creates an order
 * through JYWanPayPresenter, then goes to Alipay or WeChat, either through the installed app or
 * through a QR code dialog. Every success path ends in onPaySuccess, which posts H5PayDone events
 * that the H5PayDone subscriber passes to the page's androidCallJs. Role data reaches the page the
 * same way once it finishes loading, and close, token-invalid and child-switch events dismiss the
 * dialog.
 */
package com.galnolix.plugin.core.lib.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alipay.sdk.app.PayTask;
import com.galnolix.plugin.PluginConstants;
import com.galnolix.plugin.R;
import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.data.AliPayResult;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.data.H5PayData;
import com.galnolix.plugin.core.data.H5PayResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.PayVipData;
import com.galnolix.plugin.core.lib.bean.PlayerRole;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.constant.JYWamPayConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.pay.JYWanPayPresenter;
import com.galnolix.plugin.core.lib.pay.Pay007WebViewDialog;
import com.galnolix.plugin.core.lib.pay.PayQrCodeDialog;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.libs.event.bean.ClosePop;
import com.galnolix.plugin.libs.event.bean.FloatUserInfo;
import com.galnolix.plugin.libs.event.bean.H5PayDone;
import com.galnolix.plugin.libs.event.bean.H5PayEvent;
import com.galnolix.plugin.libs.event.bean.PayVipEvent;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.libs.event.bean.TokenInvalid;
import com.galnolix.plugin.windows.BaseDialog;
import com.galnolix.plugin.windows.H5GameWebView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JYwanFloatDialog extends BaseDialog {
    /**
     * Code the Alipay thread puts on its Message; any other code reaching mHandler falls to the
     * generic failure toast.
     */
    private static final int SDK_PAY_FLAG = 10001;
    /**
     * Assigned in initView; the event handlers and upLoadRoleInfo use it without a null check, so
     * they rely on initView having run.
     */
    private H5GameWebView mWebView;
    private ProgressBar loading;
    private View view_null;
    /**
     * Created by the first VIP order and reused for later ones; onPaySuccess closes it if it is
     * still showing.
     */
    SDK007VipDialog sdk007VipDialog;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * dialog; the Alipay thread hands its result here so the toasts and onPaySuccess run on that
     * thread and not on the pay thread.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log91.d(msg.obj.toString());
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The pay thread always sets obj to the Map returned by PayTask.payV2, so this
                    // cast holds for SDK_PAY_FLAG messages.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 9000 为支付宝支付成功状态码
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess(1);
                    } else {
                        // Any status other than 9000 ends here, with the memo from Alipay appended
                        // to the toast.
                        ToastUtil.makeText(mContext, "支付失败：" + payResult.getMemo());
                    }
                    break;
                }
                default:
                    ToastUtil.makeText(mContext, "支付失败");
                    break;
            }
        }
    };

    public JYwanFloatDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_float;
    }

    @Override
    public void initView(View view) {
        loading = view.findViewById(R.id.sdk007_web_loading);
        view_null = view.findViewById(R.id.view_sdk007_function_null);
        // Tapping this view dismisses the whole dialog, which also runs the EventBus
        // unregistration in dismiss.
        view_null.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        mWebView = view.findViewById(R.id.wb_sdk007_float);
        // Role info is sent only after the page finishes loading, because androidCallJs has to
        // exist in the page before it can be called.
        mWebView.setOnH5FinishListener(new H5GameWebView.OnH5FinishListener() {
            @Override
            public void onFinish() {
                loading.setVisibility(View.GONE);
                upLoadRoleInfo();
            }
        });

        // The disk cache is sized only when the X5 extension is present; 80 * 1024 * 1024 is
        // 83,886,080 bytes, and without the extension the web view keeps its default cache.
        if (mWebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putInt("maxSize", 80 * 1024 * 1024);   //缓存大小， 单位byte
            mWebView.getX5WebViewExtension().invokeMiscMethod("setDiskCacheSize", data);
        }
        mWebView.setKeepScreenOn(true);
        // The URL is rebuilt on every show, so each reopening picks up the current token and
        // nickname.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                UserInfo userInfo = JYWanUserInfo.getUserInfo(mContext);
                // Null ids or tokens become the text "null" through the + "" concatenation. Only
                // the nickname is Uri-encoded, and v carries the current time so that each load
                // gets a distinct URL.
                String url = String.format(ApiConstant.FLOAT_URL + "/#/index?appId=%s&agentId=%s&id=%s&nickname=%s" +
                                "&token=%s&small_token=%s&notice_switch=%s&sdk_version=%s&v=%s",
                        JYGameConfig.appId + "",
                        JYGameConfig.agentId + "",
                        userInfo.getSmall_id(),
                        Uri.encode(userInfo.getNickname()),
                        JYLoginManager.getLoginToken() + "",
                        JYLoginManager.getSmallToken() + "",
                        GameSDKConstant.NoticeSwitch ? "1" : "0",
                        PluginConstants.SDK_VERSION_CODE + "",
                        System.currentTimeMillis() + "");
                // The pattern also matches inside small_token, so both values are masked; for
                // example, token=abc&small_token=xyz is logged as token=***&small_token=***.
                Log91.d("悬浮球：" + url.replaceAll("token=[^&]*", "token=***"));
                mWebView.loadUrl(url);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        // The guard means unregister is called only for a registered subscriber, including when
        // the dialog is dismissed a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();

    }

    /**
     * Only type 1 is handled. The pay way chosen on the page is sent with the order request and
     * also picks the payment route afterwards. An empty URL in the response, or any other pay way,
     * does nothing, and request errors are shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(H5PayEvent payEvent) {
        if (payEvent.type == 1) {
            H5PayData msg = payEvent.msg;
            JYWanPayPresenter.payCurrency(mContext, msg.getPay_amount(), msg.getPay_way(), new JsonCallback<H5PayResult>() {

                @Override
                public void onError(Exception e) {
                    ToastUtil.makeText(mContext, e.getMessage());
                }

                @Override
                public void onResponse(H5PayResult result) {
                    if (msg.getPay_way() == JYWamPayConstant.JYWAN_PAY_ALIPAY) {
                        if (!TextUtils.isEmpty(result.getUrl()))
                            gamePayByAlipay(result.getOrder_sn(), result.getUrl());
                    } else if (msg.getPay_way() == JYWamPayConstant.JYWAN_PAY_WX) {
                        if (!TextUtils.isEmpty(result.getUrl()))
                            gamePayByWX(result.getOrder_sn(), result.getUrl());
                    }
                }
            });

        }
    }

    /**
     * A null payload is ignored. After the card order is created, the shared VIP dialog gets the
     * new order and a fresh callback that replaces the previous one, so a pay tap pays the latest
     * order_sn with the chosen type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayVipEvent payEvent) {
        PayVipData msg = payEvent.msg;
        if (msg != null) {
            JYWanPayPresenter.cardOrder(msg.getProduct_id() + "", new JsonCallback<CarOrderResult>() {
                @Override
                public void onError(Exception e) {
                    ToastUtil.makeText(mContext, e.getMessage());
                }

                @Override
                public void onResponse(CarOrderResult carOrderResult) {
                    if (carOrderResult != null) {
                        if (sdk007VipDialog == null) {
                            sdk007VipDialog = new SDK007VipDialog(mContext);
                        }
                        sdk007VipDialog.setCarOrderResult(carOrderResult);
                        sdk007VipDialog.setVipPayBack(new SDK007VipDialog.VipPayBack() {
                            @Override
                            public void call(int type) {
                                // type is the method chosen in the VIP dialog. The order number
                                // from cardOrder is paid, and the response URL is routed the same
                                // way as for a top-up.
                                JYWanPayPresenter.cardPayment(mContext, type, carOrderResult.getOrder_sn(), new JsonCallback<JYAliPayResult>() {

                                    @Override
                                    public void onError(Exception e) {
                                        ToastUtil.makeText(mContext, e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(JYAliPayResult result) {
                                        if (type == JYWamPayConstant.JYWAN_PAY_ALIPAY) {
                                            if (!TextUtils.isEmpty(result.getUrl()))
                                                gamePayByAlipay(carOrderResult.getOrder_sn(), result.getUrl());
                                        } else if (type == JYWamPayConstant.JYWAN_PAY_WX) {
                                            if (!TextUtils.isEmpty(result.getUrl()))
                                                gamePayByWX(carOrderResult.getOrder_sn(), result.getUrl());
                                        }

                                    }
                                });
                            }
                        });
                        sdk007VipDialog.show();
                    }

                }
            });
        }
    }


    /**
     * Receives the events posted by onPaySuccess, and any other H5PayDone on the bus, and
     * serializes each one to JSON. The script call is posted to the web view so that it runs on
     * the web view's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(H5PayDone payDone) {

        final String msg = GsonUtil.beanToJSONString(payDone);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log91.d("回调给js:" + msg);
                mWebView.loadUrl("javascript:androidCallJs('" + escapeJsString(msg) + "')");
            }
        });

    }

    /**
     * Makes a string fit inside the single-quoted JavaScript literal that the callers build. A
     * backslash or either quote gets a backslash in front, so a'b\c becomes a\'b\\c. Control
     * characters, %, <, >, U+2028 and U+2029 become four-hex-digit escapes. Null gives an empty
     * string, so the page receives ''.
     */
    private static String escapeJsString(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                default:
                    // Characters below 0x20 are the control characters, so newline (0x0a) is
                    // written as an escape with hex 000a, and '<' (0x3c) as an escape with hex
                    // 003c; %04x pads each value to four digits.
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }


    /**
     * Pushes the role held by PlayerRoleManager to the page, and sends nothing when there is no
     * role. The role's extra is set to "0" on that object before it is wrapped with code 18 and
     * serialized.
     */
    public void upLoadRoleInfo() {
        PlayerRole playerRole = PlayerRoleManager.getPlayerRole();
        if (playerRole == null) {
            Log91.d("没有上报角色信息");
            return;
        }
        playerRole.setExtra("0");
        FloatUserInfo floatUserInfo = new FloatUserInfo(18, playerRole);
        final String msg = GsonUtil.beanToJSONString(floatUserInfo);
        // As in the H5PayDone path, the JSON is escaped for the single-quoted literal and the
        // script call is posted to the web view.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log91.d("回调给js:" + msg);
                mWebView.loadUrl("javascript:androidCallJs('" + escapeJsString(msg) + "')");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClosePop closePop) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenInvalid tokenInvalid) {
        // Re-login starts first, then the dialog closes; reopening it rebuilds the URL with
        // whatever token is current then.
        LoginPresenter.TokenInvalid2Login();
        dismiss();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PopChangeChild child) {
        LoginPresenter.popChangeChild(child);
        dismiss();

    }

    /**
     * orderParamsStr is the order string from the server, and an empty one counts as a failed
     * order. With Alipay installed, PayTask.payV2 runs on a new thread because it blocks until the
     * payment finishes, and its result comes back through mHandler. Otherwise a QR code dialog
     * shows the order, and its ok callback counts as success. The QR path needs mContext to be an
     * Activity because of the cast.
     */
    public void gamePayByAlipay(String cpOrderId, final String orderParamsStr) {
        if (TextUtils.isEmpty(orderParamsStr)) {
            ToastUtil.makeText(mContext, "下单失败");
            return;
        }
        if (AppUtil.isAliPayInstalled(mContext)) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {

                    // PayTask is given SDK007Plugin.activity, not mContext, so that static field
                    // has to be set before a payment.
                    PayTask alipay = new PayTask(SDK007Plugin.activity);
                    Map<String, String> result = alipay.payV2(orderParamsStr, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            PayQrCodeDialog.showPayQRcode((Activity) mContext, cpOrderId, orderParamsStr,
                    JYWamPayConstant.JYWAN_PAY_ALIPAY, new Wan91DialogListener() {
                        @Override
                        public void ok() {
                            onPaySuccess(1);
                        }

                        @Override
                        public void cancel(String message) {
                            ToastUtil.makeText(mContext, message);
                        }
                    });
        }
    }

    /**
     * The same split as for Alipay: with WeChat installed the order goes to Pay007WebViewDialog,
     * otherwise to a QR code dialog. Both paths cast mContext to Activity, and only their success
     * callbacks reach onPaySuccess.
     */
    public void gamePayByWX(String cpOrderId, final String wxOrder) {
        if (TextUtils.isEmpty(wxOrder)) {
            ToastUtil.makeText(mContext, "下单失败");
            return;
        }
        if (AppUtil.isWxInstalled(mContext)) {
            Pay007WebViewDialog.showDialog((Activity) mContext, cpOrderId, wxOrder, new Pay007WebViewDialog.WxPayResultListener() {
                @Override
                public void onSuccess() {
                    onPaySuccess(1);
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        } else {
            PayQrCodeDialog.showPayQRcode((Activity) mContext, cpOrderId, wxOrder,
                    JYWamPayConstant.JYWAN_PAY_WX, new Wan91DialogListener() {
                        @Override
                        public void ok() {
                            onPaySuccess(1);
                        }

                        @Override
                        public void cancel(String message) {
                            ToastUtil.makeText(mContext, message);
                        }
                    });
        }
    }

    /**
     * The common end of every success path. It closes the VIP dialog if it is showing, shows a
     * toast, then posts two H5PayDone events with codes 1 and 19. While this dialog is registered,
     * each event reaches its H5PayDone subscriber, so the page gets two separate calls.
     */
    void onPaySuccess(int payType) {
        if (sdk007VipDialog != null && sdk007VipDialog.isShowing()) {
            sdk007VipDialog.dismiss();
        }
        ToastUtil.makeText(mContext, "支付成功");
        EventBus.getDefault().post(new H5PayDone(1, 0, "支付成功"));
        EventBus.getDefault().post(new H5PayDone(19, 0, "支付成功"));
    }
}
