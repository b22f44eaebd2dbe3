/*
 * Holds an icon string and a display name for one function entry; constructors leave unset fields
 * null.
 */
package com.galnolix.plugin.core.lib.bean;

public class FunctionBean {

    public String icon;
    public String name;

    public FunctionBean() {
    }

    public FunctionBean(String name) {
        this.name = name;
    }

    public FunctionBean(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
