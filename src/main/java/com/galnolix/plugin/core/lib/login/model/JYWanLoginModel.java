/*
 * Backs the login screen by checking input for account/password, phone/SMS-code, app-token and
 * stored-token logins, running each through a chain of network calls, and reporting results
 * through three LiveData streams. Each chain gets a token, passes it to
 * LoginPresenter.getUserInfo, then calls LoginPresenter.getSmallLists with whatever token
 * JYLoginManager holds at that point, so JYLoginManager's token is the state the steps share. On
 * success a chain may record the login type and save credentials, then posts JYLoginManager's
 * login result; failures post the throwable's message as a toast. It also builds a popup of saved
 * accounts, and a selection there is posted to the account stream. The LiveData getters must be
 * called before any login, SMS, popup or prefill method, because those methods post to the fields
 * without creating them.
 */
package com.galnolix.plugin.core.lib.login.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.BaseViewModel;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.bean.JYWanPhone;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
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

import java.util.List;

public class JYWanLoginModel extends BaseViewModel {
    /**
     * Error and status messages for display, posted by failed input checks, network errors and SMS
     * results.
     */
    MutableLiveData<String> loginToast;
    /**
     * Receives JYLoginManager.getLoginResult() after a login chain ends with true.
     */
    MutableLiveData<LoginResult> loginListData;
    /**
     * Account used to prefill the form, posted by a popup selection or by getLastLogin.
     */
    MutableLiveData<JYWanAccount> initAccount;
    /**
     * Built once by initPopWindow and reused; while it is null, showPopWindow shows nothing.
     */
    private PopupWindow popupWindow;

    /**
     * Creates the stream on first call and returns the same instance afterwards; the other methods
     * depend on it already existing.
     */
    public MutableLiveData<String> getLoginToast() {
        if (loginToast == null) {
            loginToast = new MutableLiveData<>();
        }
        return loginToast;
    }

    public MutableLiveData<LoginResult> getLoginListData() {
        if (loginListData == null) {
            loginListData = new MutableLiveData<>();
        }
        return loginListData;
    }

    public MutableLiveData<JYWanAccount> initAccount() {
        if (initAccount == null) {
            initAccount = new MutableLiveData<>();
        }
        return initAccount;
    }

    /**
     * Two local checks run before any network call: an empty check, then a minimum length. The
     * length test rejects fewer than 6 characters, so "abc12" fails and "abc123" passes.
     */
    public void doLoginByAccount(String jyAccount, String jyPwd) {
        if (TextUtils.isEmpty(jyAccount) || TextUtils.isEmpty(jyPwd)) {
            loginToast.postValue("账号密码不能为空");
            return;
        }
        if (jyAccount.length() < 6 || jyPwd.length() < 6) {
            loginToast.postValue("账号密码应该长度应该大于6位");
            return;
        }

        // getSmallLists below reads its token from JYLoginManager, which getObservableByAccount
        // sets when the login response arrives.
        getObservableByAccount(jyAccount, jyPwd)
                .flatMap(token -> LoginPresenter.getUserInfo(token))
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                        return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // A false result ends the chain quietly: nothing is saved and no toast is
                        // posted.
                        if (aBoolean) {
                            // Type 1 marks an account/password login; phone and app logins record
                            // 2.
                            SharedPreferencesUtils.getInstance().setLastLoginType(SDK007.getInstance().getContext(), 1);
                            JYWanAccount account = new JYWanAccount(jyAccount, jyPwd);
                            PlayerAccountManager.savaAccount(SDK007.getInstance().getContext(), account);
                            loginListData.postValue(JYLoginManager.getLoginResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure at any step (password login, getUserInfo or getSmallLists)
                        // arrives here, and its message goes to the toast stream unchanged.
                        Log91.e(throwable.getMessage());
                        loginToast.postValue(throwable.getMessage());
                    }
                });
    }

    /**
     * Wraps the callback-based NetApi.loginByPwd in an Observable, so each subscription sends a
     * new request. The token is stored in JYLoginManager before it is emitted, so later steps can
     * read it from there.
     */
    private Observable<JYWanToken> getObservableByAccount(String jyAccount, String jyPwd) {
        return Observable.create(emitter -> {
            NetApi.loginByPwd(jyAccount, jyPwd, new JsonCallback<JYWanToken>() {
                @Override
                public void onError(Exception e) {
                    emitter.onError(e);
                }

                @Override
                public void onResponse(JYWanToken jyWanToken) {
                    JYLoginManager.setLoginToken(jyWanToken.getToken());
                    emitter.onNext(jyWanToken);
                }
            });
        });
    }

    /**
     * Checks run in order: both values present, then phone format through PhoneFormatUtils, then a
     * code of at least 6 characters. For example, "12345" is rejected here and never sent.
     */
    public void doLoginByPhone(String phone, String verifyCode) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            loginToast.postValue("未输入手机号或验证码");
            return;
        }
        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            loginToast.postValue("请检查手机号码是否正确");
            return;
        }
        if (verifyCode.length() < 6) {
            loginToast.postValue("验证码错误");
            return;
        }

        getObservableByPhone(phone, verifyCode)
                .flatMap(new Function<JYWanToken, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(JYWanToken token) {
                        return LoginPresenter.getUserInfo(token);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                        return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            SharedPreferencesUtils.getInstance().setLastLoginType(SDK007.getInstance().getContext(), 2);
                            String loginToken = JYLoginManager.getLoginToken();
                            // The phone is saved with the session token, not the SMS code;
                            // doLoginByToken later reads a phone token back through
                            // PlayerAccountManager.getPhoneToken.
                            JYWanPhone jyWanPhone = new JYWanPhone(phone, loginToken);
                            PlayerAccountManager.savaPhone(SDK007.getInstance().getContext(), jyWanPhone);
                            loginListData.postValue(JYLoginManager.getLoginResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log91.e(throwable.getMessage());
                        loginToast.postValue(throwable.getMessage());
                    }
                });
    }

    /**
     * Logs in with a token passed in by the caller instead of credentials, and heziToken travels
     * inside the JYWanToken to getUserInfo. An empty token is the only case rejected locally.
     */
    public void doLoginByApp(String token, String heziToken) {
        if (TextUtils.isEmpty(token)) {
            loginToast.postValue("授权信息为null");
            return;
        }
        JYWanToken jyWanToken = new JYWanToken();
        jyWanToken.setToken(token);
        jyWanToken.setHezi_token(heziToken);
        LoginPresenter.getUserInfo(jyWanToken)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                        // The token becomes the session token only when getUserInfo reports true;
                        // on false, getSmallLists still runs with whatever token JYLoginManager
                        // already held.
                        if (aBoolean) {
                            JYLoginManager.setLoginToken(token);
                        }
                        return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // Recorded as type 2, the same as a phone login; this path saves
                            // nothing to PlayerAccountManager.
                            SharedPreferencesUtils.getInstance().setLastLoginType(SDK007.getInstance().getContext(), 2);
                            String loginToken = JYLoginManager.getLoginToken();
                            loginListData.postValue(JYLoginManager.getLoginResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log91.e(throwable.getMessage());
                        loginToast.postValue(throwable.getMessage());
                    }
                });
    }

    /**
     * Follows the same pattern as getObservableByAccount for the SMS-code endpoint, and also logs
     * the failure message at debug level.
     */
    private Observable<JYWanToken> getObservableByPhone(String phone, String verifyCode) {
        return Observable.create(new ObservableOnSubscribe<JYWanToken>() {
            @Override
            public void subscribe(ObservableEmitter<JYWanToken> emitter) {
                NetApi.loginByPhone(phone, verifyCode, new JsonCallback<JYWanToken>() {
                    @Override
                    public void onError(Exception e) {
                        Log91.d("登录失败：" + e.getMessage());
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(JYWanToken jyWanToken) {
                        JYLoginManager.setLoginToken(jyWanToken.getToken());
                        emitter.onNext(jyWanToken);
                    }
                });
            }
        });
    }

    /**
     * Returns at once if a popup already exists, so the context and width from the first call are
     * kept.
     */
    public void initPopWindow(Context context, int popwidth) {
        if (popupWindow != null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.sdk007_pop_switch_account, null);
        ListView listView = view.findViewById(R.id.rv_login_account_list);
        AccountSwitchAdapter adapter = new AccountSwitchAdapter(context);
        listView.setAdapter(adapter);
        adapter.setItemClick(new AccountSwitchAdapter.ItemClick() {
            @Override
            public void onDelete(JYWanAccount account) {
                PlayerAccountManager.deleteAccount(context, account);
                adapter.setItems(PlayerAccountManager.getAccountList(context));
                adapter.notifyDataSetChanged();
                if (PlayerAccountManager.getAccountList(context).size() <= 0) {
                    hidePopWindow();
                }
            }

            @Override
            public void onSelect(JYWanAccount account) {
                initAccount.postValue(account);
                hidePopWindow();
            }

        });
        // The width comes from the caller and the height wraps the list; a background drawable is
        // set so that touches outside can dismiss the window.
        popupWindow = new PopupWindow(view, popwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Posts a toast instead when no accounts are saved. Does nothing if initPopWindow has not run
     * or the popup is already showing.
     */
    public void showPopWindow(View v) {
        if (PlayerAccountManager.getAccountList(v.getContext()).size() <= 0) {
            loginToast.postValue("您目前暂无其他账号");
            return;
        }

        if (popupWindow != null && !popupWindow.isShowing()) {
            // Below API 24 the popup drops down under the anchor; from API 24 its corner is placed
            // at the anchor's own screen position, so an anchor at (40, 300) puts the popup at
            // (40, 300), over the anchor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(v);
            } else {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
            }
        }
    }

    public void hidePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The phone number is not checked locally; success and failure are both reported through the
     * toast stream.
     */
    public void sendSMS(String phone) {
        NetApi.sendSMS(phone, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                Log91.d("获取验证码：" + e.getMessage());
                loginToast.postValue(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                loginToast.postValue("验证码发送成功");
            }
        });
    }

    /**
     * Prefills the form with the first entry of the saved account list; nothing is posted when the
     * list is empty.
     */
    public void getLastLogin(Context context) {
        List<JYWanAccount> accountList = PlayerAccountManager.getAccountList(context);
        if (accountList.size() > 0) {
            initAccount.postValue(accountList.get(0));
        }
    }

    /**
     * 通过token登录: the session's login token, else the token saved by the last phone login
     */
    public void doLoginByToken(Context context) {
        JYWanToken jyWanToken = new JYWanToken();
        String loginToken = JYLoginManager.getLoginToken();
        jyWanToken.setToken(TextUtils.isEmpty(loginToken) ? PlayerAccountManager.getPhoneToken(context) : loginToken);
        // Works like doLoginByApp but takes no token argument and records no login type; the
        // chosen token is stored in JYLoginManager only when getUserInfo returns true.
        LoginPresenter.getUserInfo(jyWanToken)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                        if (aBoolean) {
                            JYLoginManager.setLoginToken(jyWanToken.getToken());
                        }
                        return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            loginListData.postValue(JYLoginManager.getLoginResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log91.e(throwable.getMessage());
                        loginToast.postValue(throwable.getMessage());
                    }
                });
    }
}
