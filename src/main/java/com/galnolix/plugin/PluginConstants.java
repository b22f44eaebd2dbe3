package com.galnolix.plugin;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;

/**
 * Constants of the plug-in as a whole.
 */
public class PluginConstants {
    public static final int SDK_VERSION_CODE = GameSDKConstant.sdkVersionCode;
}
