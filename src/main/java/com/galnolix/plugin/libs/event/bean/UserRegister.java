/*
 * Event payload holding one int registerType, set by its constructor.
 */
package com.galnolix.plugin.libs.event.bean;

public class UserRegister {

    public int registerType;

    public UserRegister(int registerType) {
        this.registerType = registerType;
    }
}
