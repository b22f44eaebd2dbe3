package com.galnolix.plugin.bridge;

import android.os.Bundle;

/**
 * Shared with the host, which implements it to hear the plug-in's results.
 */
public interface SDKInterface {

    void initSuccess();

    void initFail();

    void loginResult(int code, String msg, Bundle bundle);

    void logoutResult(int code, String msg);

    void payResult(int code, String msg, Bundle bundle);

    void exitResult(int code);
}
