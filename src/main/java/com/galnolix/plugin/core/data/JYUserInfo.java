/*
 * Holds the account, user id, bound phone and age status of a user as strings; there are no
 * setters, so the fields are only filled by direct field access.
 */
package com.galnolix.plugin.core.data;

/**
 * 用户信息
 */

public class JYUserInfo {
    // 账号
    String account;
    // 用户id
    String user_id;
    // 绑定的手机号，未绑定为空
    String phone;
    // 实名状态："0" 未实名，"1" 成年，"3" 禁止游戏
    String age_status;

    public String getAccount() {
        return account;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getAge_status() {
        return age_status;
    }

    /**
     * Prints all four fields, phone included, in JYUserInfo{...} form.
     */
    @Override
    public String toString() {
        return "JYUserInfo{" +
                "account='" + account + '\'' +
                ", user_id='" + user_id + '\'' +
                ", phone='" + phone + '\'' +
                ", age_status='" + age_status + '\'' +
                '}';
    }
}
