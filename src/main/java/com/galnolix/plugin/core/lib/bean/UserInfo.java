/*
 * Holds the current account, token, user id, chosen sub-account id, nickname and phone in public
 * fields. Only four have getters, so token and user_id are read directly from the fields.
 */
package com.galnolix.plugin.core.lib.bean;

/**
 * 当前登录的账号及所选小号, cached as JSON by JYWanUserInfo.
 */
public class UserInfo {
    public String account;
    public String token;
    public String user_id;
    public String small_id;
    public String nickname;
    public String phone;

    public String getAccount() {
        return account;
    }

    public String getSmall_id() {
        return small_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }
}
