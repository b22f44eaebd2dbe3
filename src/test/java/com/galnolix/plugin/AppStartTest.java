package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galnolix.plugin.windows.Splash007Activity;
import com.mivanix.demo.DemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The game's start as the README runs it: JYWanApplication with the demo's proxy, the splash, the
 * demo activity launching the plug-in against the stand-in server.
 */
public class AppStartTest extends SdkTestCase {

    @Test
    public void splashHandsOverToTheGameWhichLaunchesThePlugin() {
        Splash007Activity splash = Robolectric.buildActivity(Splash007Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        System.setProperty("sdk007.baseUrl", server.baseUrl());
        host = Robolectric.buildActivity(DemoActivity.class, main).setup().get();
        waitFor(() -> !host.results.isEmpty());
        assertEquals("initSuccess", lastResult());
    }
}
