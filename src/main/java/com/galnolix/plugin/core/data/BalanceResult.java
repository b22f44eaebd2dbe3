/*
 * Holds a balance reply as three strings, a recharge balance, a welfare balance and a coupon
 * switch, each with a plain getter and setter.
 */
package com.galnolix.plugin.core.data;

public class BalanceResult {
    // 充值余额
    private String recharge_balance;
    //  福利余额
    private String welfare_balance;
    // 代金券开关
    private String coupon_switch;

    public String getRecharge_balance() {
        return recharge_balance;
    }

    public void setRecharge_balance(String recharge_balance) {
        this.recharge_balance = recharge_balance;
    }

    public String getWelfare_balance() {
        return welfare_balance;
    }

    public void setWelfare_balance(String welfare_balance) {
        this.welfare_balance = welfare_balance;
    }

    public String getCoupon_switch() {
        return coupon_switch;
    }

    public void setCoupon_switch(String coupon_switch) {
        this.coupon_switch = coupon_switch;
    }
}
