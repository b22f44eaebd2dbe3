/*
 * Adapts the core SDK007 to a host through an SDKInterface. launch receives a LaunchParameter,
 * wires the host observable and the callback interface, applies configuration parameters,
 * initialises SDK007 and returns the shared instance. Instance methods then forward login, logout,
 * exit, role, account, payment and lifecycle calls to SDK007, translating its results into
 * SDKInterface callbacks. launch must run first, because the callbacks dereference sdkInterface,
 * which only setOthers assigns.
 */
package com.galnolix.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnolix.plugin.bridge.HostObservable;
import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.listener.OnExitListener;
import com.galnolix.plugin.core.lib.listener.OnInitListener;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.pay.PayCallback;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;

import java.util.Map;

public class SDK007Plugin {
    /**
     * Static copy of the launch activity, also stored in the instance field mActivity.
     */
    public static Activity activity;
    private static SDK007Plugin instance;
    private static ClassLoader mClassLoader;
    private Activity mActivity;

    private SDKInterface sdkInterface;

    /**
     * Records the last outcome reported by SDK007 initialisation.
     */
    private boolean init = false;

    private SDK007Plugin() {
    }

    /**
     * The lock is taken only while the instance is still null.
     */
    public static SDK007Plugin getInstance() {
        if (null == instance) {
            synchronized (SDK007Plugin.class) {
                if (null == instance) {
                    instance = new SDK007Plugin();
                }
            }
        }
        return instance;
    }

    private void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Static but writes to instance, so launch assigns instance before calling it.
     */
    private static void setOthers(LaunchParameter launchParameter) {
        try {
            HostObservable observable = launchParameter.getHostObservable();
            // Passing null as the core forces the host observable path in ObservableUtils.
            ObservableUtils.getInstance().setEventObservable(null, observable);
            try {
                instance.sdkInterface = launchParameter.getSdkInterface();
            } catch (Throwable throwable) {
                Log91.i("SDKInterface 异常", throwable.getMessage());
            }
            String[] params = launchParameter.getParams();
            // Parameters are applied only with at least five entries, in order: app id, agent id,
            // channel id, base URL, and a debug flag where exactly "1" turns on Log91 debug mode.
            if (params != null && params.length >= 5) {
                JYGameConfig.appId = params[0];
                JYGameConfig.agentId = params[1];
                JYGameConfig.channelId = params[2];
                ApiConstant.setBaseUrl(params[3]);
                boolean debug = TextUtils.equals(params[4], "1");
                Log91.setDEBUG(debug);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log91.i("setOthers", "获取其他参数异常");
        }
    }

    public static SDK007Plugin launch(LaunchParameter launchParameter) {
        try {
            // Each launch reuses the same instance but overwrites its activity and interface.
            instance = SDK007Plugin.getInstance();
            activity = launchParameter.getActivity();
            instance.setActivity(activity);
            setOthers(launchParameter);
            Log91.i("007 插件启动完成:");
            // SDK007 receives the Application first, then initSDK with the activity; init results
            // reach the host through the listener.
            SDK007.getInstance().init(launchParameter.getActivity().getApplication());
            SDK007.getInstance().initSDK(activity, new OnInitListener() {
                @Override
                public void onSuccess() {
                    instance.init = true;
                    instance.sdkInterface.initSuccess();
                }

                @Override
                public void onFail(String msg) {
                    instance.init = false;
                    Log91.i("dat 初始化失败:" + msg);
                    instance.sdkInterface.initFail();
                }
            });
            SDK007.getInstance().setOnLogoutListener(new OnLogoutListener() {
                @Override
                public void onLogoutResult(LogoutResult logoutResult) {
                    instance.sdkInterface.logoutResult(logoutResult.getCode(), logoutResult.getResultMsg());
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure during launch discards the instance and returns null, so callers must
            // check the result; a later getInstance call creates a new, unconfigured object.
            instance = null;
            Log91.i("插件启动异常:", throwable.getMessage());
        }
        return instance;
    }

    public void loginSDK() {
        SDK007.getInstance().login(new OnLoginListener() {
            @Override
            public void onFinish(UserResult userResult) {
                // Only codes 1 and -1 reach the host: success sends a Bundle of user fields under
                // plugin_ keys, failure sends null, and any other code gets no callback.
                switch (userResult.getResultCode()) {
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("plugin_userId", userResult.getUserId());
                        bundle.putString("plugin_token", userResult.getToken());
                        bundle.putString("plugin_auth", userResult.getAuth());
                        bundle.putString("plugin_timeStamp", userResult.getTimeStamp());
                        bundle.putInt("plugin_ageStatus", userResult.getAgeStatus());
                        bundle.putString("plugin_birthday", userResult.getBirthday());
                        bundle.putString("plugin_extra_param", userResult.getExtra_param());
                        //登陆成功回调
                        sdkInterface.loginResult(1, "登录成功", bundle);
                        break;
                    case -1:
                        //登陆失败回调
                        sdkInterface.loginResult(-1, "登录失败", null);
                        break;
                }
            }
        });
    }

    public void logout() {
        SDK007.getInstance().logout();
    }

    public void exit() {
        // Exit success maps to 1 and failure to -1; the failure message is dropped.
        SDK007.getInstance().exit(new OnExitListener() {
            @Override
            public void onSuccess() {
                sdkInterface.exitResult(1);
            }

            @Override
            public void onFail(String msg) {
                sdkInterface.exitResult(-1);
            }
        });
    }

    public void roleCreate(Map<String, String> map) {
        SDK007.getInstance().roleCreate(map);
    }

    public void setGameAccount(Map<String, String> map) {
        SDK007.getInstance().setGameAccount(map);
    }


    public void doPay(Map<String, String> map) {
        SDK007.getInstance().pay(map, new PayCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Success is always reported as code 1 with the SDK's bundle; failures pass the
                // SDK's own code and message through with no bundle.
                sdkInterface.payResult(1, "支付成功", bundle);
            }

            @Override
            public void onFailure(int code, String msg) {

                sdkInterface.payResult(code, msg, null);
            }
        });
    }

    /**
     * The context argument is unused; each lifecycle method just forwards to SDK007.
     */
    public void onResume(Context context) {
        SDK007.getInstance().onResume();
    }

    public void onPause(Context context) {
        SDK007.getInstance().onPause();
    }

    public void onStart(Context context) {
        SDK007.getInstance().onStart();
    }

    public void onStop(Context context) {
        SDK007.getInstance().onStop();
    }

    public void onDestroy(Context context) {
        SDK007.getInstance().onDestroy();
    }

    public void test(String at) {
    }
}
