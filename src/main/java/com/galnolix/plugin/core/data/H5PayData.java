/*
 * Holds the parameters for an H5 payment request, an integer amount and an integer pay way, with
 * getters, setters and a toString that prints both.
 */
package com.galnolix.plugin.core.data;

/**
 * h5支付参数
 */

public class H5PayData {
    // 充值金额
    int pay_amount;
    // 支付方式
    int pay_way;

    public int getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(int pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    /**
     * Prints both fields unquoted, for example H5PayData{pay_amount=100, pay_way=1}.
     */
    @Override
    public String toString() {
        return "H5PayData{" +
                "pay_amount=" + pay_amount +
                ", pay_way=" + pay_way +
                '}';
    }
}
