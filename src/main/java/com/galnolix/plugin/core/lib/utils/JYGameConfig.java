/*
 * Fills the game's appId, agentId and channelId for initialization. Values already set, such as
 * from launch params, win; only empty ones are taken from the assets config file. The listener
 * then hears success only if appId ended up non-empty.
 */
package com.galnolix.plugin.core.lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnInitListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The game's ids. The launch params set them; ids they leave empty come from the assets file
 * GameSDKConstant.GAME_CONFIG ({"appId":…,"agentId":…,"channelId":…}) when the game ships one.
 */
public class JYGameConfig {
    /**
     * Static and shared by the whole process; an empty string means the id is not set yet.
     */
    public static String appId = "";
    public static String agentId = "";
    public static String channelId = "";

    public static void initGameConfig(Activity activity, OnInitListener listener) {
        // The file is opened only when at least one id is empty; with all three set, the assets
        // are never touched.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(agentId) || TextUtils.isEmpty(channelId)) {
            try (InputStream in = activity.getAssets().open(GameSDKConstant.GAME_CONFIG)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies the file in 1024-byte chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject config = new JSONObject(out.toString("UTF-8"));
                // Only empty ids are replaced, and optString gives "" for a missing key. For
                // example, with appId "a" from params and empty agentId, appId stays "a" while
                // agentId takes the file's value.
                appId = TextUtils.isEmpty(appId) ? config.optString("appId") : appId;
                agentId = TextUtils.isEmpty(agentId) ? config.optString("agentId") : agentId;
                channelId = TextUtils.isEmpty(channelId) ? config.optString("channelId") : channelId;
            } catch (Exception e) {
                // A missing file or bad JSON is only logged; the ids keep whatever they had.
                Log91.d("no game config: " + e.getMessage());
            }
        }
        // Only appId is required; agentId and channelId may stay empty and init still succeeds.
        if (TextUtils.isEmpty(appId)) {
            listener.onFail("缺少游戏配置appId");
        } else {
            listener.onSuccess();
        }
    }
}
