/*
 * Holds an H5 order reply, the order number and the payment page address, with getters, setters
 * and a toString that quotes both values.
 */
package com.galnolix.plugin.core.data;

/**
 * h5订单结果
 */

public class H5PayResult {
    // 订单编号
    String order_sn;
    // 支付页面
    String url;

    /**
     * A field that was never set prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "H5PayResult{" +
                "order_sn='" + order_sn + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
