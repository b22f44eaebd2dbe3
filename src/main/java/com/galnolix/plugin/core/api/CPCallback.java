/*
 * Delivers SDK results to the listeners the game registered on SDK007007Impl. Each method reads
 * the listener from that singleton when it is called, so the latest registration wins. A null
 * listener means the result is silently dropped.
 */
package com.galnolix.plugin.core.api;

import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.pay.PayCallback;

/**
 * CP 接游戏 SDK回调的实现
 */
public class CPCallback {

    /**
     * 登录回调
     *
     * @param result 登录回调结果
     */
    public static void onLoginCallback(UserResult result){
        // Reading the listener through getLoginCallback also resets GameSDKConstant.isLogining to
        // false, so a new login is accepted after any result, including the -1 sent when initSDK
        // was never called.
        OnLoginListener mLoginCallback = SDK007007Impl.getInstance().getLoginCallback();
        if (mLoginCallback != null) {
            mLoginCallback.onFinish(result);
        }
    }

    /**
     * 注销登录回调
     *
     * @param result 注销登录回调数据
     */
    public static void onLogoutListener(LogoutResult result){
        OnLogoutListener onLogoutListener = SDK007007Impl.getInstance().getOnLogoutListener();
        if (onLogoutListener != null) {
            onLogoutListener.onLogoutResult(result);
        }
    }

    /**
     * CP游戏，实现支付Callback，给支付界面使用
     */
    public static PayCallback onPayCallback() {
        // Returns null until pay() has been called at least once.
        return SDK007007Impl.getInstance().getPayCallback();
    }
}
