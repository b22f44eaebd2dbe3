/*
 * Launching against the test server reports initSuccess and sends activation only once; against a
 * closed port, launch reports initFail.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;

import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;

import org.junit.Test;

import java.net.ServerSocket;

public class LaunchTest extends SdkTestCase {

    @Test
    public void launchInitialisesAgainstTheServerAndReportsActivationOnce() throws Exception {
        launch();
        assertEquals("initSuccess", lastResult());
        waitFor(() -> SharedPreferencesUtils.getInstance().getIsFirstInit(host));
        int reported = server.activations().size();

        launch();
        assertEquals("initSuccess", lastResult());
        // Gives any second activation report time to reach the server before the counts are
        // compared.
        Thread.sleep(300);
        assertEquals(reported, server.activations().size());
    }

    @Test
    public void launchWithoutServerReportsInitFail() throws Exception {
        int port;
        // Binds an ephemeral port and closes it at once, so nothing is listening there when launch
        // connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        launch("http://127.0.0.1:" + port);
        assertEquals("initFail", lastResult());
    }
}
