package com.mivanix.demo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.application.IApplicationListener;

/**
 * The demo game's application proxy, named in the manifest's SM_APPLICATION_PROXY_NAME: it tells
 * the SDK which activity the splash hands over to.
 */
public class DemoApplicationListener implements IApplicationListener {

    private Context base;

    @Override
    public void onProxyAttachBaseContext(Context base) {
        this.base = base;
    }

    @Override
    public void onProxyCreate() {
        // setCPMainActivity builds its intent from the application context, which the SDK only
        // gets after this call, so it is handed over here first.
        SDK007.getInstance().init((Application) base.getApplicationContext());
        SDK007.getInstance().setCPMainActivity(DemoActivity.class);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }
}
