/*
 * Defines the integer codes for the three payment methods, plus one mutable flag for showing tip
 * text.
 */
package com.galnolix.plugin.core.lib.constant;

public class JYWamPayConstant {

    public static final int JYWAN_PAY_ALIPAY = 1; //表示支付宝付款,
    public static final int JYWAN_PAY_WX = 2; //表示微信付款,
    public static final int JYWAN_PAY_9BI = 3; //表示9币付款
    /**
     * Not final, so any code can switch tip display at runtime.
     */
    public static boolean IS_SHOW_TIPS = false; // 是否显示提示文字
}
