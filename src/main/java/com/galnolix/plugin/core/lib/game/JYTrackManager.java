/*
 * Sends tracking reports through TrackNetApi with asynchronous callbacks. There are two reports: a
 * one-time activation gated by a stored flag, and a role-creation report whose outcome is only
 * logged.
 */
package com.galnolix.plugin.core.lib.game;

import android.app.Activity;

import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.TrackNetApi;

import java.util.Map;

public class JYTrackManager {

    /**
     * if ok will never send again
     *
     * @param activity
     */
    public static void initActivation(final Activity activity) {
        // The flag is written only inside onResponse. A failed or unanswered request leaves it
        // unset, so the activation is sent again on the next call.
        if (!SharedPreferencesUtils.getInstance().getIsFirstInit(activity)) {
            TrackNetApi.initActivation(new JsonCallback<String>() {

                @Override
                public void onResponse(String result) {
                    Log91.d(result);
                    SharedPreferencesUtils.getInstance().setFirstInit(activity);
                }

                @Override
                public void onError(Exception exc) {

                }
            });
        }
    }

    public static void roleCreate(Map<String, String> map) {
        // The map is forwarded unchanged, and neither callback touches any state, so a failure
        // shows up only in the log.
        TrackNetApi.roleCreate(map, new JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                Log91.d("role create：" + response);
            }

            @Override
            public void onError(Exception exc) {
                Log91.d("role create failed：" + exc.getMessage());
            }
        });
    }
}
