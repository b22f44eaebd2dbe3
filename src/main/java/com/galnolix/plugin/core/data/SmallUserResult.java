/*
 * Holds a created small account's id and login credential, read through getSmall_uid and
 * getSmall_token, which map to the uid and auth fields.
 */
package com.galnolix.plugin.core.data;

/**
 * 创建小号结果
 */

public class SmallUserResult {
    // 小号id
    String uid;
    // 小号登录凭证
    String auth;

    public String getSmall_uid() {
        return uid;
    }

    public void setSmall_uid(String uid) {
        this.uid = uid;
    }

    public String getSmall_token() {
        return auth;
    }

    public void setSmall_token(String auth) {
        this.auth = auth;
    }
}
