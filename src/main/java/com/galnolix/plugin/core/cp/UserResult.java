package com.galnolix.plugin.core.cp;

/**
 * 登录结果, handed to the game as the plugin_* bundle. The age status comes from the server as
 * text and goes to the game as a number; text that is not a number reads as 0.
 */
public class UserResult {
    private int resultCode;
    private String resultMsg;
    private String userId;
    private String token;
    private String auth;
    private String timeStamp;
    private String ageStatus;
    private String birthday;
    private String extra_param;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getAgeStatus() {
        try {
            return Integer.parseInt(ageStatus);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setAgeStatus(String ageStatus) {
        this.ageStatus = ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExtra_param() {
        return extra_param;
    }
}
