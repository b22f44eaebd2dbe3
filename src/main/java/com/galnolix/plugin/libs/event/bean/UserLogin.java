/*
 * Public fields with no constructor; the strings stay null and resultCode zero until assigned.
 */
package com.galnolix.plugin.libs.event.bean;

public class UserLogin {

    public String accountNo;
    public String token;
    public int resultCode;
    public String resultMsg;
    public String birthday;
}
