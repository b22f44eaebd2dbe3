package com.galnolix.plugin.core.lib.listener;

/**
 * Single-method callback that hands its implementer one string.
 */
public interface AliPayListenner {
    void callBack(String toCp);
}
