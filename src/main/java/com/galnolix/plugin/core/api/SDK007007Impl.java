/*
 * Holds the SDK's one shared state: the application context, the game's current Activity, and the
 * login, logout, pay and init listeners. The expected order is init(Application), then
 * initSDK(Activity, listener), then login, pay, logout or exit. initSDK loads the game config,
 * requests permissions, installs the HTTP client, and fetches server settings into GameSDKConstant
 * before it reports success. Calls that need UI are posted to the stored Activity's UI thread, and
 * results come back through CPCallback, which reads the listeners kept here.
 */
package com.galnolix.plugin.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.floatView.FloatViewManager;
import com.galnolix.plugin.core.lib.game.JYTrackManager;
import com.galnolix.plugin.core.lib.game.RolePresenter;
import com.galnolix.plugin.core.lib.listener.OnExitListener;
import com.galnolix.plugin.core.lib.listener.OnInitListener;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.pay.JYWanPayPresenter;
import com.galnolix.plugin.core.lib.pay.PayCallback;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.CustomLoggerInterceptor;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.easypermissions.PermissionsManager;
import com.galnolix.plugin.libs.event.bean.ActivityLife;
import com.galnolix.plugin.windows.JYWanExitDialog;
import com.suny.libs.net.OkHttpUtils;
import com.suny.libs.okhttp.okhttp3.ConnectionSpec;
import com.suny.libs.okhttp.okhttp3.OkHttpClient;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK核心业务类
 */
public class SDK007007Impl extends SDK007 {
    /**
     * TAG标识
     */
    private static final String TAG = "YTSSDK";

    public static final int perRequestCode = 106;

    /**
     * SDK的ApplicationContext
     */
    private Context mApplicationContext;

    /**
     * 游戏 当前 Activity
     */
    private Activity mContext;

    /**
     * setCPMainActivity 设置的游戏主页面 Intent
     */
    private Intent mIntent;

    /**
     * 这个是登录后的回调
     */
    private OnLoginListener mLoginCallback;

    /**
     * Set by setOnLogoutListener and read by CPCallback.onLogoutListener when a logout result is
     * delivered.
     */
    private  OnLogoutListener mOnLogoutListener;
    /**
     * 支付的callback
     */
    private PayCallback mPayCallback;
    private Application mApplication;
    /**
     * Kept in a field so the nested asynchronous callbacks in initSDK report to the caller's
     * listener.
     */
    private OnInitListener mOnInitListener;

    /**
     * Private, so the only instance is the one made by getInstance.
     */
    private SDK007007Impl() {
    }

    private static SDK007007Impl instance;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static SDK007007Impl getInstance() {
        if (instance == null) {
            synchronized (SDK007007Impl.class) {
                if (instance == null) {
                    instance = new SDK007007Impl();
                }
            }
        }
        return instance;
    }

    /**
     * 保存 Application 及其 ApplicationContext
     *
     */
    @Override
    public void init(Application application) {
        // Must run before either setCPMainActivity overload, since both build Intents from
        // mApplicationContext.
        mApplicationContext = application.getApplicationContext();
        mApplication = application;
    }

    /**
     * 初始化SDK
     */
    @Override
    public void initSDK(final Activity mainActivity, OnInitListener onInitListener) {
        // Both values are stored before the config load, so the nested callbacks below, and later
        // login, pay and exit calls, can use them.
        mOnInitListener = onInitListener;
        mContext = mainActivity;
        // Runs in stages: config load, then permissions, then the HTTP client, then the network
        // init request; a failure in the config load or the request reaches
        // mOnInitListener.onFail.
        JYGameConfig.initGameConfig(mainActivity, new OnInitListener() {
            @Override
            public void onSuccess() {
                // The permission request is not awaited; setup carries on whatever the user
                // answers.
                detectionPermission(mainActivity);
                // Comes before NetApi.init so the client is installed before the init request is
                // made.
                initOkhttp3();
                NetApi.init(new JsonCallback<InItResult>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.makeText(mContext, e.getMessage());
                        mOnInitListener.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(InItResult response) {
                        ApiConstant.initAPI(response, mOnInitListener);
                        // The server switches are integers, and only exactly 1 turns one on; for
                        // example, bind_phone 0 or 2 both leave isForceBindPhone false.
                        GameSDKConstant.isCertificate = response.getReal_name_auth() ==1;
                        GameSDKConstant.isForceBindPhone = response.getBind_phone() == 1;
                        GameSDKConstant.NoticeSwitch = response.getNotice_switch() == 1;
                        GameSDKConstant.NoticeUrl = response.getNotice_url();
                        GameSDKConstant.SMALL_TIP = response.getSmall_tip();
                        GameSDKConstant.GAME_NAME = response.getGame_name();
                        GameSDKConstant.app_download_url = response.getApp_download_url();
                        GameSDKConstant.is_low_game = response.getIs_low_game();

                        // Success is reported to the game before activation tracking starts.
                        mOnInitListener.onSuccess();
                        JYTrackManager.initActivation(mContext);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                mOnInitListener.onFail(msg);
            }
        });
    }


    /**
     * 登录
     */
    @Override
    public void login(OnLoginListener onLoginListener) {

        // The listener is stored even when the call is rejected below, so a repeated call during a
        // login replaces the callback that will receive that login's result.
        mLoginCallback = onLoginListener;
        // Guards against repeated login calls; the flag is cleared whenever CPCallback reads the
        // login listener.
        if (GameSDKConstant.isLogining) {
            Log91.d("正在进行登录，不可以重复调用");
            return;
        }
        // With no Activity from initSDK, a -1 result is sent through CPCallback, which also clears
        // isLogining.
        if (mContext == null) {
            UserResult result = new UserResult();
            result.setResultCode(-1);
            result.setResultMsg("请先进行initSDK");
            CPCallback.onLoginCallback(result);
            return;
        }

        // Posting to the Activity's UI thread lets login be called from any thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginPresenter.instance().doLogin(mContext);
            }
        });
    }

    @Override
    public void logout() {
        // Both a missing initSDK and a logged-out state report -1 to the logout listener, which
        // may be null and then hears nothing.
        if (mContext == null || !GameSDKConstant.isLogin) {
            CPCallback.onLogoutListener(new LogoutResult(-1, "未登录"));
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginPresenter.instance().doLogout(mContext);
            }
        });
    }

    /**
     * 支付的统一处理回调
     *
     */
    @Override
    public void pay(final Map<String, String> payInfos, PayCallback payCallback) {
        // payCallback is called directly on failure, so it must be non-null; it is stored first so
        // later pay results can reach it through CPCallback.
        mPayCallback = payCallback;
        if (mContext == null || !GameSDKConstant.isLogin) {
            payCallback.onFailure(-1, "请先进行初始化或登录");
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getActivity() here is the same Activity stored by initSDK.
                JYWanPayPresenter.doPay(getActivity(), payInfos);
            }
        });
    }

    /**
     * 调用主动退出接口
     */
    @Override
    public void exit(final OnExitListener exitListener) {
        // Before initSDK, exit returns without calling exitListener, so the game gets no answer.
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on each exit call.
                JYWanExitDialog exitDialog = new JYWanExitDialog(mContext);
                exitDialog.setCallBack(new Wan91DialogListener() {
                    @Override
                    public void ok() {
                        // On confirm, the order is dismiss, notify the game, finish the Activity,
                        // then System.exit(0) ends the process; exitListener must be non-null
                        // here.
                        exitDialog.dismiss();
                        //点击确定
                        exitListener.onSuccess();
                        mContext.finish();
                        System.exit(0);

                    }

                    // On cancel the game receives onFail("取消") and the app keeps running.
                    @Override
                    public void cancel(String msg) {
                        //点击取消
                        exitListener.onFail("取消");
                    }
                });

                exitDialog.show();
            }
        });
    }

    @Override
    public void setOnLogoutListener(OnLogoutListener onLogoutListener) {
        mOnLogoutListener = onLogoutListener;
    }

    /**
     * 设置游戏账户信息
     * @param gameAccount
     */
    @Override
    public void setGameAccount(Map<String, String> gameAccount){
        RolePresenter.instance().setGameAccount(gameAccount);
    }

    @Override
    public void roleCreate(Map<String, String> roleInfo) {
        RolePresenter.instance().createRole(roleInfo);
    }

    @Override
    public void setCPMainActivity(Class<?> cls) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the Intent is built from the application
        // context, not an Activity.
        Intent intent = new Intent(mApplicationContext, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mIntent = intent;

    }

    @Override
    public void setCPMainActivity(String classpath) {
        // classpath must be a fully qualified class name inside this app's own package.
        Intent intent = new Intent();
        intent.setClassName(mApplicationContext.getPackageName(), classpath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mIntent = intent;

    }

    /*返回 设置的 intent*/
    @Override
    public Intent getCPMainActivity() {
        // Null until one of the setCPMainActivity overloads has run.
        return mIntent;
    }

    /*
    判断当前Activity 是否是接入游戏的 MainActivity 的 Activity
     */
    private boolean isGameMainActivity(Activity activity) {
        // True only when activity is the very instance stored by initSDK, compared by reference.
        if (mContext == null || mContext != activity) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * onResume
     */
    @Override
    public void onResume() {
        //如果没有调用 SDK的初始化的  则不进行任何操作
        if (mContext == null) {
            // Before initSDK there is no Activity to post to; once it exists, onResume shows the
            // float view and posts ActivityLife(3) to the default EventBus.
            return;
        }
        showFloat();
        EventBus.getDefault().post(new ActivityLife(3));
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        //如果没有调用 SDK的初始化的  则不进行任何操作
        if (mContext == null) {
            return;
        }
        // Unlike onResume, no EventBus event is posted here.
        hideFloat();
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public OnLoginListener getLoginCallback() {
        // Calling this getter resets the login-in-progress flag as a side effect, even when the
        // returned listener is null.
        GameSDKConstant.isLogining = false;
        return mLoginCallback;
    }

    public OnLogoutListener getOnLogoutListener() {
       // May be null if setOnLogoutListener was never called.
       return mOnLogoutListener ;
    }

    public PayCallback getPayCallback() {
        return mPayCallback;
    }


    private void detectionPermission(Activity context) {
        // Permissions are requested only when some are missing, and the outcome is not awaited.
        if (!PermissionsManager.hasPermissions(context)) {
            PermissionsManager.requestPermission(context);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private void showFloat() {
        // Both show and hide are posted to the UI thread, so onResume and onPause may be called
        // from any thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatViewManager.getInstance(mContext).show();
            }
        });

    }

    private void hideFloat() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatViewManager.getInstance(mContext).hide();
            }
        });
    }

    /*返回 SDK的ApplicationContext*/
    @Override
    public Context getContext() {
        return mApplicationContext;
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }

    private void initOkhttp3() {
        // Any exception during client setup is swallowed, so initSDK still goes on to NetApi.init.
        try {
            // Each log line goes to Log91.i under the JsonCallback tag; the level argument is
            // ignored.
            CustomLoggerInterceptor httpLoggingInterceptor = new CustomLoggerInterceptor(new CustomLoggerInterceptor.Logger() {
                @Override
                public void log(int level, String message) {
                    Log91.i("JsonCallback", message);
                }
            });

            // BODY level logs full request and response bodies.
            httpLoggingInterceptor.setLevel(CustomLoggerInterceptor.Level.BODY);

            // 使用系统默认的证书校验与主机名校验
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));

            // The builder above uses 15 s connect, 30 s read and 10 s write timeouts, and allows
            // modern TLS, compatible TLS and cleartext connections; the logging interceptor is
            // added only when Log91 reports debug mode.
            if (Log91.isDEBUG()) {
                builder.addInterceptor(httpLoggingInterceptor);
            }

            // The built client is handed to OkHttpUtils.initClient for the SDK's requests.
            OkHttpClient httpClient = builder.build();

            //参数配置
            OkHttpUtils.initClient(httpClient);

        } catch (Exception e) {

        }
    }
}
