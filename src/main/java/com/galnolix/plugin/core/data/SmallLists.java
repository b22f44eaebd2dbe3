/*
 * Wraps a list of SmallRole entries in a single field with a plain getter and setter.
 */
package com.galnolix.plugin.core.data;

import java.util.List;

/**
 * 小号集合
 */

public class SmallLists {
    List<SmallRole> lists;

    public List<SmallRole> getLists() {
        return lists;
    }

    public void setLists(List<SmallRole> lists) {
        this.lists = lists;
    }
}
