/*
 * Carries the integer product id for a VIP purchase request; it is 0 when never set.
 */
package com.galnolix.plugin.core.data;

/**
 * vip充值参数
 */

public class PayVipData {
    // 产品id
    int product_id;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
