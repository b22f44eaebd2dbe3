/*
 * Starts the plug-in when the host activity is created and records, in order, every callback the
 * plug-in reports as one line of text. It then passes each later lifecycle step of the activity on
 * to the plug-in's single instance. The callbacks, the public results list and System.out all
 * carry the same lines, so a caller can read the list after launch to see what the plug-in
 * answered.
 */
package com.mivanix.demo;

import android.app.Activity;
import android.os.Bundle;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.bridge.HostObservable;
import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo game's main activity, the host's part only: it launches the plug-in against the SDK
 * server named by the intent extra "baseUrl" (or the system property "sdk007.baseUrl"), prints
 * every result the plug-in reports and forwards its lifecycle. Game events go to the plug-in as
 * JSON through hostObservable.
 */
public class DemoActivity extends Activity {

    public static final String EXTRA_BASE_URL = "baseUrl";

    /**
     * Public so that code holding the activity can push game events to the plug-in once it has
     * launched.
     */
    public final HostObservable hostObservable = new HostObservable();
    /**
     * Lines are appended in the order the callbacks arrive, so the last entry is always the newest
     * result.
     */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An extra that is present wins even when its value is null. With neither the extra nor
        // the property set, the URL is the empty string.
        String baseUrl = getIntent().hasExtra(EXTRA_BASE_URL)
                ? getIntent().getStringExtra(EXTRA_BASE_URL) : System.getProperty("sdk007.baseUrl", "");
        // The base URL is passed as the fourth launch parameter, and the other entries are fixed.
        String[] params = {"1001", "1", "1", baseUrl, "1"};
        SDK007Plugin.launch(new LaunchParameter(this, hostObservable, new SDKInterface() {
            @Override
            public void initSuccess() {
                print("initSuccess");
            }

            @Override
            public void initFail() {
                print("initFail");
            }

            @Override
            public void loginResult(int code, String msg, Bundle bundle) {
                print("loginResult " + code + " " + msg + " " + bundle);
            }

            @Override
            public void logoutResult(int code, String msg) {
                print("logoutResult " + code + " " + msg);
            }

            @Override
            public void payResult(int code, String msg, Bundle bundle) {
                print("payResult " + code + " " + msg + " " + bundle);
            }

            @Override
            public void exitResult(int code) {
                print("exitResult " + code);
            }
        }, params));
    }

    private void print(String result) {
        // The list is written before the console line, so anyone polling results sees each entry
        // even if printing lags.
        results.add(result);
        System.out.println("SDK007 host: " + result);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle method calls super first and then forwards the step. This relies on
        // launch in onCreate having already run so that getInstance has a plug-in to reach.
        SDK007Plugin.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK007Plugin.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK007Plugin.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK007Plugin.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK007Plugin.getInstance().onDestroy(this);
    }
}
