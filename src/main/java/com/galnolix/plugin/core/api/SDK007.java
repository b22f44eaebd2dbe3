/*
 * Declares the SDK's public entry points for the game: setup through init and initSDK, login,
 * logout, pay, exit, reporting the game account and created roles, and naming the game's main
 * activity. Results come back through the listener and callback objects passed to each call, not
 * through return values. Activity lifecycle calls come in through ActivityLifecycle, and
 * getInstance is how callers reach the one implementation.
 */
package com.galnolix.plugin.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galnolix.plugin.core.application.ActivityLifecycle;
import com.galnolix.plugin.core.lib.listener.OnExitListener;
import com.galnolix.plugin.core.lib.listener.OnInitListener;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.pay.PayCallback;

import java.util.Map;

/**
 * SDK对外接口; SDK007007Impl is its one implementation.
 */
public abstract class SDK007 implements ActivityLifecycle {

    /**
     * Every call returns whatever SDK007007Impl.getInstance returns, so callers never construct an
     * implementation themselves.
     */
    public static SDK007 getInstance() {
        return SDK007007Impl.getInstance();
    }

    public abstract void init(Application application);

    public abstract void initSDK(Activity mainActivity, OnInitListener onInitListener);

    public abstract void login(OnLoginListener onLoginListener);

    public abstract void logout();

    public abstract void pay(Map<String, String> payInfos, PayCallback payCallback);

    public abstract void exit(OnExitListener exitListener);

    public abstract void setOnLogoutListener(OnLogoutListener onLogoutListener);

    public abstract void setGameAccount(Map<String, String> gameAccount);

    public abstract void roleCreate(Map<String, String> roleInfo);

    public abstract void setCPMainActivity(Class<?> cls);

    public abstract void setCPMainActivity(String classpath);

    public abstract Intent getCPMainActivity();

    public abstract Context getContext();

    public abstract Activity getActivity();
}
