/*
 * Holds a login reply, made of a JYUserInfo record, the player's token and a list of SmallRole
 * entries, with accessors and a toString that prints all three.
 */
package com.galnolix.plugin.core.data;

import java.util.List;

/**
 * 用户登录
 */

public class LoginResult {
    // 个人信息
    JYUserInfo userInfo;
    // 玩家token
    String token;
    // 小号集合
    List<SmallRole> lists;

    public JYUserInfo getUserInfo() {
        return userInfo;
    }

    public void setJYUserInfo(JYUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<SmallRole> getLists() {
        return lists;
    }

    public void setLists(List<SmallRole> lists) {
        this.lists = lists;
    }

    /**
     * The user record and the list print through their own toString; a field that was never set
     * prints as null.
     */
    @Override
    public String toString() {
        return "LoginResult{" +
                "userInfo=" + userInfo +
                ", token='" + token + '\'' +
                ", lists=" + lists +
                '}';
    }
}
