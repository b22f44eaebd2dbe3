/*
 * Event payload pairing an int type with a PlayerRole, both public and set by the constructor.
 */
package com.galnolix.plugin.libs.event.bean;

import com.galnolix.plugin.core.lib.bean.PlayerRole;

public class FloatUserInfo {

    public int type;

    public PlayerRole user_info;

    public FloatUserInfo(int type, PlayerRole user_info) {
        this.type = type;
        this.user_info = user_info;
    }
}
