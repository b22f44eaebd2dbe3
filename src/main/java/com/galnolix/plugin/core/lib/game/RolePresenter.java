/*
 * Validates a game's role map and fills in defaults, then tags it with the logged-in user's small
 * id. It saves the result as the current role and reports its creation. setGameAccount simply
 * delegates to createRole, and the lazily created singleton holds no state of its own.
 */
package com.galnolix.plugin.core.lib.game;

import android.text.TextUtils;

import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.lib.bean.PlayerRole;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.utils.Log91;

import java.util.Map;

public class RolePresenter {

    private static RolePresenter presenter;

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static RolePresenter instance() {
        if (presenter == null) {
            presenter = new RolePresenter();
        }
        return presenter;
    }

    private RolePresenter() {
    }

    /**
     * 设置游戏角色信息
     */
    public void setGameAccount(Map<String, String> map) {
        createRole(map);
    }

    public void createRole(final Map<String, String> role) {
        // checkParams changes the caller's map in place, so any defaults it adds flow into both
        // the saved role and the report.
        if (!checkParams(role)) {
            Log91.d("role create 参数不合法");
            return;
        }
        UserInfo userInfo = JYWanUserInfo.getUserInfo(SDK007.getInstance().getContext());
        // Both guard failures only log and return, so nothing is saved or sent.
        if (userInfo == null) {
            Log91.d("未登录或者登录已失效");
            return;
        }


        // The report sends the small id as "small_uid"; the saved role keeps it as its small id.
        role.put("small_uid", userInfo.getSmall_id());
        PlayerRole playerRole = PlayerRoleManager.map2role(role);
        // map2role has already read small_id from the map; this overwrites it with the logged-in
        // user's small id.
        playerRole.setSmallId(userInfo.getSmall_id());
        PlayerRoleManager.savePlayerRole(playerRole);
        JYTrackManager.roleCreate(role);
    }


    /**
     * role_id is the only required key; each other checked key that is missing or empty gets a
     * default. For example, {role_id: "7"} gains server_id "1", role_level "0" and combat_number
     * "0".
     */
    public boolean checkParams(Map<String, String> map) {
        if (!checkParams(map, "role_id")) {
            return false;
        }

        if (!checkParams(map, "server_id")) {
            map.put("server_id", "1");
        }

        if (!checkParams(map, "server_name")) {
            map.put("server_name", "unkonwn");
        }

        if (!checkParams(map, "role_name")) {
            map.put("role_name", "unkonwn");
        }

        if (!checkParams(map, "role_level")) {
            map.put("role_level", "0");
        }

        if (!checkParams(map, "combat_number")) {
            map.put("combat_number", "0");
        }

        return true;
    }

    private boolean checkParams(Map<String, String> map, String key) {
        return map.containsKey(key) && !TextUtils.isEmpty(map.get(key));
    }


}
