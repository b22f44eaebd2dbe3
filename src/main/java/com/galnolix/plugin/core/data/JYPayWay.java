package com.galnolix.plugin.core.data;

/**
 * 支付方式：1 支付宝，2 微信，3 平台币
 */

public class JYPayWay {
    // 支付方式id
    int id;
    // 支付方式名称
    String desc;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
