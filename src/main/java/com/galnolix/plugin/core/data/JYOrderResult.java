/*
 * Holds the reply to creating an order: the total, payable and discount amounts as strings, the
 * order number, the discount and welfare amounts, two coupon counts, three integer switches and a
 * list of JYPayWay payment options. All members go through plain accessors, and this class does no
 * arithmetic, so it never derives the payable amount from the total and the discounts. toString
 * prints every field except the payment option list.
 */
package com.galnolix.plugin.core.data;

import java.util.List;

/**
 * 创建订单
 */

public class JYOrderResult {
    // 订单金额
    private String total_amount;
    // 支付的金额
    private String pay_amount;
    // 总折扣金额
    private String discount_amount;
    // 支付的订单编号
    private String order_sn;
    // 用户可用福利折扣
    String discount;
    // 会员折扣显示
    String vip_discount;
    // 福利折扣
    String welfare_amount;
    // 用户可用代金券数量
    int coupon_nums;
    // 会员可用福利券数量
    int coupon_count;
    // 充值金额折扣开关
    private int recharge_switch;
    // 福利代金券折扣开关
    private int welfare_switch;
    // 普通代金券开关
    private int coupon_switch;
    // 支付方式
    List<JYPayWay> pay_way;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * The order number is kept exactly as set, with no format check.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changing the returned list
     * changes this object's state.
     */
    public List<JYPayWay> getPay_way() {
        return pay_way;
    }

    public void setPay_way(List<JYPayWay> pay_way) {
        this.pay_way = pay_way;
    }

    /**
     * Amounts are strings, so any sum or numeric comparison needs the caller to parse them first.
     */
    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public String getWelfare_amount() {
        return welfare_amount;
    }

    public void setWelfare_amount(String welfare_amount) {
        this.welfare_amount = welfare_amount;
    }

    /**
     * The two coupon counts are kept apart: coupon_nums and coupon_count are separate ints, and
     * each is 0 when it was never set.
     */
    public int getCoupon_nums() {
        return coupon_nums;
    }

    public void setCoupon_nums(int coupon_nums) {
        this.coupon_nums = coupon_nums;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * Each of the three switches is an int returned as stored; no value range is enforced.
     */
    public int getRecharge_switch() {
        return recharge_switch;
    }

    public void setRecharge_switch(int recharge_switch) {
        this.recharge_switch = recharge_switch;
    }

    public int getWelfare_switch() {
        return welfare_switch;
    }

    public void setWelfare_switch(int welfare_switch) {
        this.welfare_switch = welfare_switch;
    }

    public int getCoupon_switch() {
        return coupon_switch;
    }

    public void setCoupon_switch(int coupon_switch) {
        this.coupon_switch = coupon_switch;
    }

    /**
     * Leaves out pay_way, so output shows the amounts, counts and switches but not the payment
     * options; strings print quoted and ints print bare.
     */
    @Override
    public String toString() {
        return "JYOrderResult{" +
                "total_amount='" + total_amount + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", discount_amount='" + discount_amount + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", discount='" + discount + '\'' +
                ", vip_discount='" + vip_discount + '\'' +
                ", welfare_amount='" + welfare_amount + '\'' +
                ", coupon_nums=" + coupon_nums +
                ", coupon_count=" + coupon_count +
                ", recharge_switch=" + recharge_switch +
                ", welfare_switch=" + welfare_switch +
                ", coupon_switch=" + coupon_switch +
                '}';
    }
}
