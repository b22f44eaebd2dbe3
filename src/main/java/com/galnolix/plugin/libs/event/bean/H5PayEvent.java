/*
 * Event payload pairing an int type with H5PayData, both public and set by the constructor.
 */
package com.galnolix.plugin.libs.event.bean;

import com.galnolix.plugin.core.data.H5PayData;

public class H5PayEvent {

    public int type;

    public H5PayData msg;

    public H5PayEvent(int type, H5PayData msg) {
        this.type = type;
        this.msg = msg;
    }
}
