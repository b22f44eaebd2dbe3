/*
 * Runs the login lifecycle: it chooses between the auto-login dialog and the full login dialog,
 * logs out through the server, and finishes a login once a sub-account is picked. getUserInfo and
 * getSmallLists wrap network calls as Observables that store their results in JYLoginManager and
 * emit true, so they can be chained before a sub-account is chosen. chooseChildAccount turns the
 * stored LoginResult and the chosen SmallRole into the cached user, the CP login callback, the
 * UserLogin event and token polling. popChangeChild and TokenInvalid2Login undo that state
 * locally. State is shared through the GameSDKConstant flags, SharedPreferencesUtils and
 * TokenPresenter.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.text.TextUtils;

import com.galnolix.plugin.core.api.CPCallback;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.data.SmallLists;
import com.galnolix.plugin.core.data.SmallRole;
import com.galnolix.plugin.core.data.SmallUserResult;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.floatView.FloatViewManager;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.event.bean.DismissDialog;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.libs.event.bean.UserLogin;
import com.suny.io.reactivex.rxjava3.core.Observable;
import com.suny.io.reactivex.rxjava3.core.ObservableEmitter;
import com.suny.io.reactivex.rxjava3.core.ObservableOnSubscribe;
import com.suny.io.reactivex.rxjava3.core.ObservableSource;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登陆等相关处理
 */
public class LoginPresenter {
    /**
     * Single instance, created lazily and returned by instance().
     */
    private static LoginPresenter presenter;

    public static LoginPresenter instance() {
        if (presenter == null) {
            presenter = new LoginPresenter();
        }
        return presenter;
    }

    /**
     * @return 是否登陆
     */
    public boolean isLogin() {
        return false;
    }

    /**
     * 登陆
     *
     * @param activity
     */
    public void doLogin(Activity activity) {
        // Marks a login as in progress before either dialog opens.
        GameSDKConstant.isLogining = true;
        SharedPreferencesUtils.getInstance().getIsThreeLogin(activity);
        //是自动登录
        boolean autoLogin = SharedPreferencesUtils.getInstance().getAutoLogin(activity);
        //是否已注销、是不否已登陆
        boolean notLogout = !SharedPreferencesUtils.getInstance().getIsLogout(activity);
        // 上次登录方式 2 为手机号登录
        boolean isApp = SharedPreferencesUtils.getInstance().getLastLoginType(activity) != 2;
        // What counts as a saved account depends on the last login type. For app login it is any
        // stored account; for phone login it needs both a stored phone number and a stored phone
        // token.
        boolean hasAccount;
        if (isApp) {
            hasAccount = PlayerAccountManager.getAccountList(activity).size() > 0;
        } else {
            hasAccount = !TextUtils.isEmpty(PlayerAccountManager.getPhone(activity))
                    && !TextUtils.isEmpty(PlayerAccountManager.getPhoneToken(activity));
        }
        // For example, with auto login on, the user not logged out, and last type 2 with phone and
        // token stored, the auto-login dialog opens. If the phone token is empty, the full login
        // dialog opens instead.
        if (autoLogin && notLogout && hasAccount) {
            AutoLoginDialog.showAutoDialog(activity);
        } else {
            GameLoginDialog.showLoginDialog(activity);
        }
    }

    /**
     * 注销
     */
    public void doLogout(final Activity activity) {
        // Without a login token there is no session to end on the server, so the user sees a
        // message and no callback fires.
        if (TextUtils.isEmpty(JYLoginManager.getLoginToken())) {
            ToastUtil.makeText(activity, "没有登录，注销失败");
            return;
        }

        NetApi.logout(JYLoginManager.getLoginToken(), new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                // On failure the local login state stays as it is, and the CP side receives result
                // code -1.
                Log91.d("注销失败：" + e.getMessage());
                CPCallback.onLogoutListener(new LogoutResult(-1, "注销失败：" + e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                // Clears both flags and stops token polling so that no more checks run for the
                // ended session. The logout flag stored below is what doLogin reads to skip auto
                // login next time.
                GameSDKConstant.isLogining = false;
                GameSDKConstant.isLogin = false;
                TokenPresenter.getPresenter().stopSDKPolling();
                FloatViewManager.getInstance(activity).hide();
                SharedPreferencesUtils.getInstance().setIsLogout(activity, true);
                CPCallback.onLogoutListener(new LogoutResult(1, "注销成功"));
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param token
     * @return
     */
    public static Observable<Boolean> getUserInfo(JYWanToken token) {
        // Emits true once the user info for the token has been fetched and stored. An empty token
        // or a network error goes to onError instead.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Throwable {
                if (!TextUtils.isEmpty(token.getToken())) {
                    NetApi.get007UserInfo(token.getToken(), new JsonCallback<JYUserInfo>() {
                        @Override
                        public void onError(Exception e) {
                            Log91.d("登录失败：" + e.getMessage());
                            emitter.onError(e);
                        }

                        @Override
                        public void onResponse(JYUserInfo response) {
                            JYLoginManager.setUserInfo(response);
                            // The request uses the value from getToken, while APP_Token keeps the
                            // separate hezi token.
                            GameSDKConstant.APP_Token = token.getHezi_token();
                            // A non-empty phone in the response is taken to mean the account has a
                            // phone bound.
                            GameSDKConstant.isPhoneBind = !TextUtils.isEmpty(response.getPhone());
                            emitter.onNext(true);
                        }
                    });

                } else {
                    emitter.onError(new Exception("token获取失败"));
                }
            }
        });
    }

    /**
     * 获取小号列表
     *
     * @param token
     * @return
     */
    public static ObservableSource<Boolean> getSmallLists(String token) {
        // Returned as an ObservableSource so it can feed flatMap after getUserInfo. It stores the
        // sub-account list in JYLoginManager and emits true, or signals an error on an empty token
        // or a failed request.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Throwable {
                if (!TextUtils.isEmpty(token)) {
                    NetApi.get007SmallList(token, new JsonCallback<SmallLists>() {
                        @Override
                        public void onError(Exception e) {
                            Log91.d("登录失败：" + e.getMessage());
                            emitter.onError(e);
                        }

                        @Override
                        public void onResponse(SmallLists response) {
                            JYLoginManager.setSmallList(response.getLists());
                            emitter.onNext(true);
                        }
                    });
                } else {
                    emitter.onError(new Exception("获取小号列表token失效"));
                }
            }
        });
    }

    /**
     * 选择了一个小号
     *
     * @param smallRole
     */
    public static void chooseChildAccount(final SmallRole smallRole) {
        // Precondition: JYLoginManager must already hold a LoginResult from the main login,
        // because the success path reads its token and user info.
        NetApi.chooseSmall(smallRole.getId(), new JsonCallback<SmallUserResult>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(SDK007.getInstance().getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(SmallUserResult response) {
                // The small token is stored first because setAuth below reads it back from
                // JYLoginManager.
                JYLoginManager.setSmallToken(response.getSmall_token());
                //小号设置
                LoginResult loginResult = JYLoginManager.getLoginResult();
                Activity activity = SDK007.getInstance().getActivity();

                // The cached user combines the main account's id, token and phone with the chosen
                // sub-account's id and nickname.
                UserInfo userInfo = new UserInfo();
                userInfo.account = loginResult.getUserInfo().getAccount();
                userInfo.token = loginResult.getToken();
                userInfo.user_id = String.valueOf(loginResult.getUserInfo().getUser_id());
                userInfo.small_id = String.valueOf(smallRole.getId());
                userInfo.nickname = smallRole.getNickname();
                userInfo.phone = loginResult.getUserInfo().getPhone();
                JYWanUserInfo.saveUserInfo(activity, userInfo); //保存用户信息
                Log91.e(smallRole.toString());
                //回调
                UserResult userResult = new UserResult();
                userResult.setResultCode(1);
                userResult.setResultMsg("登录成功");
                userResult.setUserId(String.valueOf(smallRole.getId()));
                userResult.setToken(loginResult.getToken());
                userResult.setAuth(JYLoginManager.getSmallToken());
                userResult.setAgeStatus(loginResult.getUserInfo().getAge_status());
                // The CP side receives the sub-account id as the user id and the small token as
                // auth.
                CPCallback.onLoginCallback(userResult);
                //标记已登陆
                GameSDKConstant.isLogin = true;
                // Posting UserLogin closes a GameLoginDialog that is subscribed to it.
                EventBus.getDefault().post(new UserLogin());
                FloatViewManager.getInstance(activity).show();
                CertificateManager.certificateSwitch(activity);
                //是否登陆
                SharedPreferencesUtils.getInstance().setIsLogout(activity, false);
                //启动token轮询检查
                TokenPresenter.getPresenter().startSDKPolling();
            }
        });
    }

    /**
     * 点击了小号
     *
     * @param popChangeChild
     */
    public static void popChangeChild(PopChangeChild popChangeChild) {
        // Ends the current sub-account session locally, without a server logout, and then opens
        // the dialog that logs in as the clicked sub-account.
        Activity activity = SDK007.getInstance().getActivity();
        //注销
        GameSDKConstant.isLogin = false;
        FloatViewManager.getInstance(activity).hide();
        SharedPreferencesUtils.getInstance().setIsLogout(activity, true);
        // isLogining is set to true while the switch dialog is open, in the same way doLogin sets
        // it before its dialogs.
        GameSDKConstant.isLogining = true;
        CPCallback.onLogoutListener(new LogoutResult(1, "切换小号"));

        ChangeChildLoginDialog.showDialog(activity, popChangeChild.getId(), popChangeChild.getNickname());
    }

    /**
     * Runs when a polling check fails. It stops polling first so no further checks fire, asks open
     * dialogs to close through DismissDialog, marks the user as logged out, and tells the CP side
     * with result code 1.
     */
    public static void TokenInvalid2Login() {
        TokenPresenter.getPresenter().stopSDKPolling();
        GameSDKConstant.isLogin = false;
        EventBus.getDefault().post(new DismissDialog());
        Activity activity = SDK007.getInstance().getActivity();
        //注销
        SharedPreferencesUtils.getInstance().setIsLogout(activity, true);
        FloatViewManager.getInstance(activity).hide();
        CPCallback.onLogoutListener(new LogoutResult(1, "token失效"));
    }


}
