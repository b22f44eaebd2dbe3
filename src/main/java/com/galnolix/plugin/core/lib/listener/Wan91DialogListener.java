package com.galnolix.plugin.core.lib.listener;

/**
 * Two-way callback: cancel carries an error message string, ok carries nothing.
 */
public interface Wan91DialogListener {
    void cancel(String errorMsg);
    void ok();
}
