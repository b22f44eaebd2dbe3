/*
 * Event payload carrying one int type value, set by its constructor.
 */
package com.galnolix.plugin.libs.event.bean;

public class ActivityLife {

    public int type;

    public ActivityLife(int type) {
        this.type = type;
    }
}
