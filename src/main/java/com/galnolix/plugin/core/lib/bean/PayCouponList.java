/*
 * Groups vouchers into an available and a not-available list, each with its own count. Nothing
 * here keeps a count equal to its list's size, so the two can differ; both lists are null until
 * set.
 */
package com.galnolix.plugin.core.lib.bean;

import java.util.List;

public class PayCouponList {
    /**
     * Set independently of available, so it should not be assumed to match available.size().
     */
    int available_count;//可用代金券的数量
    List<PayCouponBean> available;//可用
    int not_available_count;//不可用代金券的数量
    /**
     * Stays null until setNot_available is called.
     */
    List<PayCouponBean> not_available;//不可用的

    public int getAvailable_count() {
        return available_count;
    }

    public void setAvailable_count(int available_count) {
        this.available_count = available_count;
    }

    public List<PayCouponBean> getAvailable() {
        return available;
    }

    public void setAvailable(List<PayCouponBean> available) {
        this.available = available;
    }

    public int getNot_available_count() {
        return not_available_count;
    }

    public void setNot_available_count(int not_available_count) {
        this.not_available_count = not_available_count;
    }

    public List<PayCouponBean> getNot_available() {
        return not_available;
    }

    public void setNot_available(List<PayCouponBean> not_available) {
        this.not_available = not_available;
    }
}
