/*
 * Checks how JsonCallback reports NetApi replies from the test server. A success arrives as the
 * data object's JSON text, and a failure code arrives as a plain Exception carrying the server's
 * message. A request made with a logged-out token arrives as a TokenException.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.suny.libs.net.exception.TokenException;

import org.junit.Test;

/**
 * JsonCallback, through NetApi against the server: data as JSON text, a failure code, a 401.
 */
public class JsonCallbackTest extends SdkTestCase {

    /**
     * Holds the latest reply or exception; text() clears it so await() waits for the next call's
     * outcome instead of returning the previous one.
     */
    private Object reply;

    private JsonCallback<String> text() {
        reply = null;
        return new JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                reply = response;
            }

            @Override
            public void onError(Exception e) {
                reply = e;
            }
        };
    }

    private Object await() {
        waitFor(() -> reply != null);
        return reply;
    }

    @Test
    public void repliesBecomeTextOrExceptions() {
        launch();
        String name = newAccount();
        String login = server.handle("/user/login", map("account", name, "password", "pass" + name));
        String token = login.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        JYLoginManager.setLoginToken(token);

        NetApi.add007Small("second", text());
        assertTrue(String.valueOf(reply), String.valueOf(await()).matches("\\{\"id\":\\d+,\"nickname\":\"second\"}"));

        NetApi.add007Small("second", text());
        // Adding the same nickname again is refused, and the failure must be a plain Exception,
        // not a TokenException.
        Exception failure = (Exception) await();
        assertFalse(failure instanceof TokenException);
        assertEquals("小号名称已存在", failure.getMessage());

        // Logging the token out on the server makes the next call fail as an expired login.
        server.handle("/user/logout", map("token", token));
        NetApi.add007Small("third", text());
        assertTrue(await() instanceof TokenException);
        assertEquals("登录已失效，请重新登录", ((Exception) reply).getMessage());
    }
}
