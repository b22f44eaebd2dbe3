/*
 * Routes a logout event to the plugin singleton's logout() call.
 */
package com.galnolix.plugin.api.business;

import com.galnolix.plugin.api.SDK007Plugin;

public class LogoutEvent extends ObservableEvent{

    @Override
    public void run() {
        SDK007Plugin.getInstance().logout();
    }
}
