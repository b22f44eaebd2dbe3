/*
 * Pushes game messages through the host's observable and checks their effects: a role reaching the
 * server, a logout result, the login dialog, and the float ball hiding and showing. Messages that
 * cannot be read or name no known event must change nothing.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnolix.plugin.core.lib.login.GameLoginDialog;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * Host events: JSON messages the game sends through its HostObservable.
 */
public class HostEventsTest extends SdkTestCase {

    /**
     * Idles after every push, so checks made right after send see its effect without waitFor.
     */
    private void send(Object message) {
        host.hostObservable.notifyObservers(message);
        idle();
    }

    @Test
    public void roleLogoutAndLoginEventsReachTheSdk() {
        loggedIn();
        send("{\"eventName\":\"RoleCreatesdk007\",\"data\":{\"role_id\":\"ev1\",\"role_name\":\"hero\"}}");
        waitFor(() -> {
            List<Map<String, String>> roles = server.roles();
            // Looks only at the newest stored role, since the server's list can already hold
            // others; the empty check guards get(size - 1).
            return !roles.isEmpty() && "ev1".equals(roles.get(roles.size() - 1).get("role_id"));
        });
        send("{\"eventName\":\"Logoutsdk007\"}");
        waitFor(() -> lastResult().equals("logoutResult 1 注销成功"));
        send("{\"eventName\":\"Loginsdk007\"}");
        dialog(GameLoginDialog.class);
    }

    /** ObservableUtils: what it cannot read is dropped; onPause007/onResume007 drive the float ball. */
    @Test
    public void unreadableEventsAreDroppedAndLifecycleEventsRun() {
        loggedIn();
        int results = host.results.size();
        // Non-JSON text, an object without eventName, an unknown event name, and a non-String
        // object.
        for (Object bad : new Object[]{"not json", "{}", "{\"eventName\":\"Nosuchsdk007\"}", 42}) {
            send(bad);
        }
        // None of the four may add a host result.
        assertEquals(results, host.results.size());
        assertNull(showing(GameLoginDialog.class));

        View ball = host.findViewById(R.id.sdk007_float_icon);
        send("{\"eventName\":\"onPause007\"}");
        assertFalse(ball.isShown());
        send("{\"eventName\":\"onResume007\"}");
        assertTrue(ball.isShown());
    }
}
