package com.galnolix.plugin.core.lib.listener;

import com.galnolix.plugin.core.cp.UserResult;

/**
 * Single callback, onFinish, that hands its implementer a UserResult.
 */
public interface OnLoginListener {
    void onFinish(UserResult loginResult);
}
