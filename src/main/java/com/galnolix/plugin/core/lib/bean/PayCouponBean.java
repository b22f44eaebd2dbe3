/*
 * Carries one voucher's fields under the same snake_case names as their getters. Only
 * available_type has a setter, so outside the package every other field can only be read.
 */
package com.galnolix.plugin.core.lib.bean;

/**
 * 代金券实体类
 */
public class PayCouponBean {
    /**
     * All fields are package-private and default to null or 0 when never assigned.
     */
    String message;
    int id;
    String name;
    int type;
    int sent_type;
    String sent_value;
    String limit;
    String par_value;
    int available_type;
    int status;
    String sent_value_name;
    String disappear_time;

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getSent_type() {
        return sent_type;
    }

    public String getSent_value() {
        return sent_value;
    }

    public String getLimit() {
        return limit;
    }

    public String getPar_value() {
        return par_value;
    }

    public int getAvailable_type() {
        return available_type;
    }

    /**
     * The only mutator, letting callers change availability after the object is built.
     */
    public void setAvailable_type(int available_type) {
        this.available_type = available_type;
    }

    public int getStatus() {
        return status;
    }

    public String getSent_value_name() {
        return sent_value_name;
    }

    public String getDisappear_time() {
        return disappear_time;
    }
}
