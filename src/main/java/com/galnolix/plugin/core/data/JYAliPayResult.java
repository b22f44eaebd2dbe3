/*
 * Holds the single pay address string of a started payment, read back through getUrl.
 */
package com.galnolix.plugin.core.data;

/**
 * 发起支付结果：支付宝订单串、微信H5支付页或扫码内容
 */

public class JYAliPayResult {
    // 支付地址
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
