package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.ServerSocket;

public class LaunchTest extends SdkTestCase {

    @Test
    public void launchInitialisesAgainstTheServerAndReportsActivationOnce() {
        int before = server.activations().size();
        launch();
        assertEquals("initSuccess", lastResult());
        waitFor(() -> server.activations().size() == before + 1);

        launch();
        assertEquals("initSuccess", lastResult());
        idle();
        assertEquals(before + 1, server.activations().size());
    }

    @Test
    public void launchWithoutServerReportsInitFail() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        launch("http://127.0.0.1:" + port);
        assertEquals("initFail", lastResult());
    }
}
