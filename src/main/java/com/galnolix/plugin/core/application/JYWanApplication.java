/*
 * Application subclass that, during attachBaseContext, reads a class name from the manifest
 * meta-data key SM_APPLICATION_PROXY_NAME, builds that class by reflection as an
 * IApplicationListener, and forwards its attach, create and configuration-change events to it.
 * onCreate calls the proxy first and then initializes SDK007 with this application. When the
 * meta-data is missing or the class cannot be loaded, listener stays null and only the SDK init
 * runs.
 */
package com.galnolix.plugin.core.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;

public class JYWanApplication extends Application {

    private String packageName;
    private IApplicationListener listener;
    private static final String PROXY_NAME = "SM_APPLICATION_PROXY_NAME";

    @Override
    public void onCreate() {
        super.onCreate();
        if (null != listener) {
            listener.onProxyCreate();
        }
        SDK007.getInstance().init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        packageName = base.getPackageName();
        // The proxy is built here, before onCreate, so onCreate can forward to it.
        // packageName must be set first because relative class names use it.
        listener = initProxyApplication();
        if (null != listener)
            listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != listener)
            listener.onProxyConfigurationChanged(newConfig);
    }

    /**
     * 获取并初始化代理application
     */
    private IApplicationListener initProxyApplication() {
        // getMetaData returns "" when the key is absent but null when the value is not a string,
        // so both checks are needed.
        String className = getMetaData(this, PROXY_NAME);
        if (null == className || TextUtils.isEmpty(className))
            return null;

        IApplicationListener proxy = null;
        // A leading dot marks a name relative to the app package, e.g. ".Proxy" in package a.b
        // becomes "a.b.Proxy".
        if (className.startsWith(".")) {
            className = packageName + className;
        }

        // Load and instantiation failures are only printed; proxy stays null, so no events are
        // forwarded.
        try {
            Class<?> clz = Class.forName(className);
            proxy = (IApplicationListener) clz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return proxy;
    }

    /**
     * Returns the string meta-data for key from this app's manifest, or "" when there is no
     * meta-data bundle or no such key.
     */
    public static String getMetaData(Application application, String key) {
        String value = "";
        Bundle metaData = getAppMetaDataBundle(application.getPackageManager(), application.getPackageName());
        if (null != metaData) {
            if (metaData.containsKey(key)) {
                value = metaData.getString(key);
            }
        }
        return value;
    }

    /**
     * Returns null after logging when the package is not found, and null when the application
     * declares no meta-data.
     */
    private static Bundle getAppMetaDataBundle(PackageManager pkgManager, String pkgName) {
        Bundle data = null;

        try {
            ApplicationInfo info = pkgManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            data = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log91.e(e.getMessage());
        }
        return data;
    }

    private void initOAID(){
        SharedPreferencesUtils.getInstance().getOAID(this);
    }
}
