/*
 * Read-only holder of that status code; nothing in this class sets it.
 */
package com.galnolix.plugin.core.data;

/**
 * 发起支付时直接返回的支付状态码，0 为已支付
 */

public class SDK007PayCodeResult {
    // 状态码
    int code;

    public int getCode() {
        return code;
    }
}
