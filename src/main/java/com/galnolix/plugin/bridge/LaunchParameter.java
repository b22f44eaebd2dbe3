package com.galnolix.plugin.bridge;

import android.app.Activity;

/**
 * Shared with the host: what the host hands SDK007Plugin.launch. params holds appId, agentId,
 * channelId, the SDK server's base URL and the debug flag ("1" = on).
 */
public class LaunchParameter {

    private final Activity activity;
    private final HostObservable hostObservable;
    private final SDKInterface sdkInterface;
    private final String[] params;

    public LaunchParameter(Activity activity, HostObservable hostObservable, SDKInterface sdkInterface, String[] params) {
        this.activity = activity;
        this.hostObservable = hostObservable;
        this.sdkInterface = sdkInterface;
        this.params = params;
    }

    public Activity getActivity() {
        return activity;
    }

    public HostObservable getHostObservable() {
        return hostObservable;
    }

    public SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public String[] getParams() {
        return params;
    }
}
