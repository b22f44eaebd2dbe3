/*
 * Checks two guards on SDK007007Impl's login. With its mContext field cleared by reflection,
 * loginSDK reports a failed login and shows no dialog. With a login dialog already open, a second
 * call opens no other dialog and adds no result.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.api.SDK007007Impl;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The guards of SDK007007Impl.login: not initialised, and a login already in progress.
 */
public class LoginGuardsTest extends SdkTestCase {

    /**
     * Set only by the first test; restoreContext puts the saved value back so later tests see an
     * initialised SDK.
     */
    private Field context;
    private Object savedContext;

    @After
    public void restoreContext() throws IllegalAccessException {
        if (context != null) {
            context.set(SDK007007Impl.getInstance(), savedContext);
        }
    }

    @Test
    public void loginBeforeInitFails() throws Exception {
        launch();
        context = SDK007007Impl.class.getDeclaredField("mContext");
        context.setAccessible(true);
        savedContext = context.get(SDK007007Impl.getInstance());
        // Nulling mContext makes the SDK look uninitialised even though launch() succeeded.
        context.set(SDK007007Impl.getInstance(), null);

        SDK007Plugin.getInstance().loginSDK();
        idle();
        assertEquals("loginResult -1 登录失败 null", lastResult());
        assertNull(showing(GameLoginDialog.class));
    }

    @Test
    public void loginWhileOneIsInProgressOpensNoSecondDialog() {
        launch();
        SDK007Plugin.getInstance().loginSDK();
        dialog(GameLoginDialog.class);
        SDK007Plugin.getInstance().loginSDK();
        idle();
        int open = 0;
        // Counts only login dialogs still showing, since getShownDialogs also lists dialogs
        // already dismissed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            open += shown instanceof GameLoginDialog && shown.isShowing() ? 1 : 0;
        }
        assertEquals(1, open);
        assertEquals("initSuccess", lastResult());
    }
}
