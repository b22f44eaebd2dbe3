/*
 * Pairs a saved account name with its password; GsonUtil.jsonToArray rebuilds lists of these, and
 * there are no setters.
 */
package com.galnolix.plugin.core.lib.bean;

/**
 * 保存的账号密码
 */
public class JYWanAccount {
    private String account;
    private String pwd;

    public JYWanAccount(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }
}
