/*
 * Writes SDK log lines to the Android log under the fixed tag SDK007, but only while the static
 * debug flag is set.
 */
package com.galnolix.plugin.core.lib.utils;

import android.util.Log;

/**
 * The SDK's log. It writes only while debug is on (launch param 5 = "1"); null messages are
 * written as "null".
 */
public class Log91 {
    private static final String TAG = "SDK007";
    /**
     * Starts false, so nothing is logged until setDEBUG(true) is called.
     */
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            // The tag argument becomes a prefix inside the message, while the Android tag is
            // always SDK007: i("Net","ok") logs "Net ok", and i("ok") logs "SDK007 ok".
            Log.i(TAG, tag + " " + msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
