package com.galnolix.plugin.core.cp;

/**
 * 注销结果: code 1 is a logout, -1 a logout refused.
 */
public class LogoutResult {
    private final int code;
    private final String resultMsg;

    public LogoutResult(int code, String resultMsg) {
        this.code = code;
        this.resultMsg = resultMsg;
    }

    public int getCode() {
        return code;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
