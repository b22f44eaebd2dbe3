/*
 * Validates a new account name and password, registers them over the network, then runs user-info
 * and small-list requests in turn before publishing the login result. Validation failures and
 * errors go to the toast LiveData, and the final login result goes to the register-data LiveData.
 * The register callback stores the token and a register-bind flag before it emits. Local
 * credentials are saved only when the last step yields true. getToast and getRegisterData must be
 * called before registerAccount, because it posts straight to both fields.
 */
package com.galnolix.plugin.core.lib.account;

import android.text.TextUtils;

import com.galnolix.plugin.core.BaseViewModel;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.framework.livedata.MutableLiveData;
import com.suny.io.reactivex.rxjava3.core.Observable;
import com.suny.io.reactivex.rxjava3.core.ObservableEmitter;
import com.suny.io.reactivex.rxjava3.core.ObservableOnSubscribe;
import com.suny.io.reactivex.rxjava3.core.ObservableSource;
import com.suny.io.reactivex.rxjava3.functions.Consumer;
import com.suny.io.reactivex.rxjava3.functions.Function;

public class JYRegisterModel extends BaseViewModel {

    MutableLiveData<String> registerToast;
    MutableLiveData<LoginResult> registerData;

    /**
     * Created lazily on first call, so every observer and every post share one instance.
     */
    public MutableLiveData<String> getToast() {
        if (registerToast == null) {
            registerToast = new MutableLiveData<>();
        }
        return registerToast;
    }

    public MutableLiveData<LoginResult> getRegisterData() {
        if (registerData == null) {
            registerData = new MutableLiveData<>();
        }
        return registerData;
    }

    public void registerAccount(String account,
                                String password,
                                String confirm_password) {
        // Checks run in this order: empty field, password mismatch, then length, and only the
        // first one that fails posts a message. For example, account "abc" with "123456" typed
        // twice passes the first two checks and fails the length check, since 3 < 6.
        if (TextUtils.isEmpty(account)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirm_password)) {
            registerToast.postValue("账号密码不能为空");
            return;
        }
        if (!password.equals(confirm_password)) {
             registerToast.postValue("两次密码不相同");
             return;
        }
        // A length of exactly 6 passes; only 5 characters or fewer are rejected.
        if (account.length() < 6 || password.length() < 6) {
            registerToast.postValue("账号密码应该长度应该大于6位");
            return;
        }
        // Wraps the callback-style register request in an Observable that emits at most one token.
        // Errors from this request are posted to the toast directly and do not pass through the
        // stream's error consumer.
        Observable.create(new ObservableOnSubscribe<JYWanToken>() {
            @Override
            public void subscribe(ObservableEmitter<JYWanToken> emitter) throws Throwable {
                NetApi.registerAccount(account, password, confirm_password, new JsonCallback<JYWanToken>() {
                    @Override
                    public void onError(Exception exception) {
                        getToast().postValue(exception.getMessage());
                    }

                    @Override
                    public void onResponse(JYWanToken jyWanToken) {
                        //注册成功
                        JYLoginManager.setLoginToken(jyWanToken.getToken());
                        SharedPreferencesUtils.getInstance()
                                .setIsRegisterBind(SDK007.getInstance().getContext(), account, true);

                        // Emitting starts the flatMap chain. The token was already stored on
                        // JYLoginManager above, and the small-list step reads it from there.
                        emitter.onNext(jyWanToken);
                    }
                });
            }
        }).flatMap(new Function<JYWanToken, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(JYWanToken jyWanToken) throws Throwable {
                return LoginPresenter.getUserInfo(jyWanToken);
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Throwable {
                // The Boolean from the user-info step is ignored. The request uses the token held
                // by JYLoginManager, not the emitted object.
                return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                // Credentials are saved only when the small-list step yields true, but the login
                // result is posted either way.
                if (aBoolean) {
                    //保存账号密码
                    JYWanAccount jyWanAccount = new JYWanAccount(account, password);
                    PlayerAccountManager.savaAccount(SDK007.getInstance().getContext(), jyWanAccount);
                }
                registerData.postValue(JYLoginManager.getLoginResult());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                 // Errors raised by the user-info or small-list steps end up here and are both
                 // logged and shown.
                 Log91.e(throwable.getMessage());
                 registerToast.postValue(throwable.getMessage());
            }
        });
    }
}
