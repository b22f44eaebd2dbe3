/*
 * Carries the login token and the hezi_token from a successful login or register reply; each can
 * be read and replaced through its own getter and setter.
 */
package com.galnolix.plugin.core.data;

/**
 * 登录凭证：账号登录、手机登录、注册成功后返回
 */

public class JYWanToken {
    // 登录token
    String token;
    // 盒子token
    String hezi_token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHezi_token() {
        return hezi_token;
    }

    public void setHezi_token(String hezi_token) {
        this.hezi_token = hezi_token;
    }
}
