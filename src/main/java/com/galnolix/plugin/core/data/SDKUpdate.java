package com.galnolix.plugin.core.data;

/**
 * 游戏安装源信息（InItResult.game_source_info）。
 * Nothing in the SDK reads it, so no fields are kept: Gson skips whatever the server sends.
 */

public class SDKUpdate {
}
