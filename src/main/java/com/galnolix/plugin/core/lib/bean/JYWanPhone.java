/*
 * Pairs a saved phone number with its login token; there are no setters, so both come from the
 * constructor.
 */
package com.galnolix.plugin.core.lib.bean;

/**
 * 保存的手机号及其登录token
 */
public class JYWanPhone {
    private String phone;
    private String token;

    public JYWanPhone(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
