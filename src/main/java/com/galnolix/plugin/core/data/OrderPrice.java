package com.galnolix.plugin.core.data;

/**
 * 下单价格（选代金券、福利币后重新计算）
 */

public class OrderPrice {
    // 应付金额
    String pay_amount;
    // 总优惠金额
    String discount_amount;
    // 使用的福利币
    String welfare_amount;

    /**
     * Amounts are strings as received, shown as they are.
     */
    public String getPay_amount() {
        return pay_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getWelfare_amount() {
        return welfare_amount;
    }
}
