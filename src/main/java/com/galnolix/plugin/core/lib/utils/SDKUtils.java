/*
 * Reports whether the current configuration is portrait; any other orientation value, undefined
 * included, counts as not portrait.
 */
package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.content.res.Configuration;

public class SDKUtils {

    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
