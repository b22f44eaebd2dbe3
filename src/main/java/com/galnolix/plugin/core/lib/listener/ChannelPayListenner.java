package com.galnolix.plugin.core.lib.listener;

/**
 * Single no-argument callback method; no data is passed back.
 */
public interface ChannelPayListenner {

    void callBack();
}
