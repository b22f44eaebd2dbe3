/*
 * Collects one game role's ids, server, name, level, combat number and extra text, all kept as
 * strings, with a getter and setter per field. When turned into JSON, the keys are the snake_case
 * field names below, not the accessor names.
 */
package com.galnolix.plugin.core.lib.bean;

/**
 * 游戏角色; sent to the float page as JSON under these field names.
 */
public class PlayerRole {
    /**
     * These field names are the JSON keys; renaming a field changes what the float page receives,
     * even though the accessors stay the same.
     */
    private String user_id;
    private String small_id;
    private String role_id;
    private String server_id;
    private String server_name;
    private String role_name;
    /**
     * Level and combat number stay strings and are passed on as given; nothing here parses or
     * checks them as numbers.
     */
    private String role_level;
    private String combat_number;
    private String extra;

    /**
     * The accessors use camelCase names such as getUserID, unlike the fields, so searching for
     * user_id will not find them.
     */
    public String getUserID() {
        return user_id;
    }

    public void setUserID(String userID) {
        this.user_id = userID;
    }

    public String getSmallId() {
        return small_id;
    }

    public void setSmallId(String smallId) {
        this.small_id = smallId;
    }

    public String getRoleId() {
        return role_id;
    }

    public void setRoleId(String roleId) {
        this.role_id = roleId;
    }

    public String getServerId() {
        return server_id;
    }

    public void setServerId(String serverId) {
        this.server_id = serverId;
    }

    public String getServerName() {
        return server_name;
    }

    public void setServerName(String serverName) {
        this.server_name = serverName;
    }

    public String getRoleName() {
        return role_name;
    }

    public void setRoleName(String roleName) {
        this.role_name = roleName;
    }

    public String getRoleLevel() {
        return role_level;
    }

    public void setRoleLevel(String roleLevel) {
        this.role_level = roleLevel;
    }

    public String getCombatNumber() {
        return combat_number;
    }

    public void setCombatNumber(String combatNumber) {
        this.combat_number = combatNumber;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
