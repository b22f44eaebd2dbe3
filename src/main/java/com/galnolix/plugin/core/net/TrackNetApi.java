package com.galnolix.plugin.core.net;

import com.galnolix.plugin.core.lib.constant.ApiConstant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracking reports to the SDK server: first-start activation and role creation. Sent the same way
 * as NetApi's calls.
 */
public class TrackNetApi {

    /**
     * Reports the game's first start (appId, agentId, channelId).
     */
    public static void initActivation(JsonCallback<String> callback) {
        NetApi.post(ApiConstant.WAN91_USER_ACTIVATION, NetApi.gameFields(), callback);
    }

    /**
     * Reports a created role: the role map as is, plus the login token. The caller's map is not
     * changed.
     */
    public static void roleCreate(Map<String, String> role, JsonCallback<String> callback) {
        Map<String, String> fields = role == null ? new LinkedHashMap<>() : new LinkedHashMap<>(role);
        fields.put("token", NetApi.token());
        NetApi.post(ApiConstant.WAN91_USER_CREATEROLE, fields, callback);
    }
}
