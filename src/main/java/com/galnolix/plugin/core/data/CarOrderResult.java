/*
 * Carries the reply to creating an order, the payable amount and the order number, both kept as
 * strings with plain getters and setters.
 */
package com.galnolix.plugin.core.data;

/**
 * 创建小额免密订单
 */

public class CarOrderResult {
    // 支付金额
    String pay_amount;
    // 订单编号
    String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }
}
