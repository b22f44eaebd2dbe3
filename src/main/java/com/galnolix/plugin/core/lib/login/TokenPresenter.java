/*
 * Polls the server every 15 seconds to check that the current login token and sub-account token
 * are still valid, and passes a failed check to LoginPresenter.TokenInvalid2Login. One shared
 * instance holds the subscription, so start and stop act on the same timer.
 */
package com.galnolix.plugin.core.lib.login;

import android.text.TextUtils;

import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.suny.io.reactivex.rxjava3.core.Observable;
import com.suny.io.reactivex.rxjava3.disposables.Disposable;
import com.suny.io.reactivex.rxjava3.functions.Consumer;
import com.suny.io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * token检测轮询
 */
public class TokenPresenter {

    /**
     * Single instance, created lazily on first request.
     */
    private static TokenPresenter presenter;

    public static TokenPresenter getPresenter() {
        if (presenter == null) presenter = new TokenPresenter();
        return presenter;
    }

    private Disposable disposable;

    public void startSDKPolling() {
        // Stopping first keeps at most one timer running when start is called again, as happens
        // after each sub-account choice.
        stopSDKPolling();
        // The arguments are start 0, count Integer.MAX_VALUE, initial delay 15000 ms and period
        // 15000 ms. The first check runs 15 seconds after start and then every 15 seconds. By
        // default, ticks arrive on RxJava's computation scheduler.
        disposable = Observable.intervalRange(0, Integer.MAX_VALUE, 15000, 15000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        // Turns the tick index into a count starting at 1, but the check does not
                        // use the count.
                        return aLong + 1;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long times) throws Throwable {
                        sdkPollingCheckToken();
                    }
                });
    }

    public void stopSDKPolling() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * If there is no login token, the check is skipped. Otherwise both tokens are sent to the
     * server, and any error is treated as an expired session.
     */
    private static void sdkPollingCheckToken() {
        String loginToken = JYLoginManager.getLoginToken();
        String smallToken = JYLoginManager.getSmallToken();
        if (!TextUtils.isEmpty(loginToken)) {
            NetApi.sdkCheckToken(loginToken, smallToken, new JsonCallback<JYUserInfo>() {
                @Override
                public void onError(Exception e) {
                    ToastUtil.makeText(SDK007.getInstance().getActivity(), e.getMessage());
                    //token已失效，需要重新登录
                    LoginPresenter.TokenInvalid2Login();
                }

                @Override
                public void onResponse(JYUserInfo response) {
                    Log91.d("token: 没过期");
                }
            });
        }
    }

}
