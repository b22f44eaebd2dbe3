/*
 * Holds the current player role in one static field and converts roles to and from string maps
 * keyed by reporting field names. role2map and map2role use the same nine keys, so a role
 * round-trips through them, except that an empty role name comes back as the role id. role2PayMap
 * builds a smaller five-key map for payment.
 */
package com.galnolix.plugin.core.lib.game;

import android.text.TextUtils;

import com.galnolix.plugin.core.lib.bean.PlayerRole;

import java.util.HashMap;
import java.util.Map;

public class PlayerRoleManager {

    private static PlayerRole playerRole;

    public static PlayerRole getPlayerRole() {
        return playerRole;
    }

    //判断是否进入游戏
    public static boolean checkGamePlay() {
        // A null role, or a role whose id is null or empty, returns false. Saving any role with a
        // non-empty id makes this true.
        if (getPlayerRole() == null) {
            return false;
        }
        return !TextUtils.isEmpty(getPlayerRole().getRoleId());
    }

    public static void savePlayerRole(PlayerRole role) {
        playerRole = role;
    }

    public static Map<String, String> role2map(PlayerRole role) {

        Map<String, String> map = new HashMap<>();

        // A null role yields an empty mutable map rather than null.
        if (role == null) {
            return map;
        }

        map.put("user_id", role.getUserID());
        map.put("small_id", role.getSmallId());
        map.put("role_id", role.getRoleId());
        map.put("server_id", role.getServerId());
        map.put("server_name", role.getServerName());
        map.put("role_name", role.getRoleName());
        map.put("role_level", role.getRoleLevel());
        map.put("combat_number", role.getCombatNumber());
        map.put("extra", role.getExtra());

        return map;
    }

    public static PlayerRole map2role(Map<String, String> map) {
        // Keys absent from the map leave the matching fields null, because map.get returns null
        // for them. The map itself must not be null.
        PlayerRole playerRole = new PlayerRole();

        playerRole.setUserID(map.get("user_id"));
        playerRole.setSmallId(map.get("small_id"));
        playerRole.setRoleId(map.get("role_id"));
        playerRole.setServerId(map.get("server_id"));
        playerRole.setServerName(map.get("server_name"));

        playerRole.setRoleName(map.get("role_name"));
        // The role name falls back to the role id. For example, {role_id: "42"} with no role_name
        // gives role name "42".
        if (TextUtils.isEmpty(playerRole.getRoleName())) {
            playerRole.setRoleName(playerRole.getRoleId());
        }
        playerRole.setRoleLevel(map.get("role_level"));
        playerRole.setCombatNumber(map.get("combat_number"));
        playerRole.setExtra(map.get("extra"));
        return playerRole;
    }

    public static Map<String, String> role2PayMap(PlayerRole role) {
        Map<String, String> map = new HashMap<>();

        if (role == null) {
            return map;
        }

        map.put("role_id", role.getRoleId());
        map.put("server_id", role.getServerId());
        map.put("server_name", role.getServerName());
        map.put("role_name", role.getRoleName());
        map.put("role_level", role.getRoleLevel());
        return map;
    }
}
