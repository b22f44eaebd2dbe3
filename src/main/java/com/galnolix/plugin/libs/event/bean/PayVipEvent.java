/*
 * Event payload pairing an int type with PayVipData, both public and set by the constructor.
 */
package com.galnolix.plugin.libs.event.bean;

import com.galnolix.plugin.core.data.PayVipData;

public class PayVipEvent {

    public int type;

    public PayVipData msg;

    public PayVipEvent(int type, PayVipData msg) {
        this.type = type;
        this.msg = msg;
    }
}
