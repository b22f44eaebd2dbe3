package com.galnolix.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnolix.plugin.api.SDK007Plugin;

import org.junit.Test;

/**
 * Lifecycle: the game forwards its activity's pause and resume, which hide and show the float ball.
 */
public class LifecycleTest extends SdkTestCase {

    @Test
    public void floatBallHidesOnPauseAndShowsOnResume() {
        loggedIn();
        View ball = host.findViewById(R.id.sdk007_float_icon);
        assertTrue(ball.isShown());
        SDK007Plugin.getInstance().onPause(host);
        idle();
        assertFalse(ball.isShown());
        SDK007Plugin.getInstance().onResume(host);
        idle();
        assertTrue(ball.isShown());
    }
}
