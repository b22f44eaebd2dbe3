package com.galnolix.plugin.core.lib.listener;

/**
 * Callback pair: onSuccess carries nothing, onFail carries a message string.
 */
public interface OnInitListener {
    void onSuccess();

    void onFail(String msg);
}
