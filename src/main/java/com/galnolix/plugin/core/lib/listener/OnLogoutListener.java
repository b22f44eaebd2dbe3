package com.galnolix.plugin.core.lib.listener;

import com.galnolix.plugin.core.cp.LogoutResult;

/**
 * Single callback, onLogoutResult, that hands its implementer a LogoutResult.
 */
public interface OnLogoutListener {

    void onLogoutResult(LogoutResult logoutResult);
}
