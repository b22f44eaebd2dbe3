package com.galnolix.plugin.core.lib.listener;

import com.galnolix.plugin.core.data.JYOrderResult;

/**
 * Callback pair: callBack receives a JYOrderResult, error receives the exception.
 */
public interface JYCreateOrderListenner {
    void callBack(JYOrderResult jyOrderResult);

    void error(Exception e);
}
