/*
 * Routes a login event to the plugin singleton's loginSDK() call.
 */
package com.galnolix.plugin.api.business;

import com.galnolix.plugin.api.SDK007Plugin;

public class UserLoginEvent extends ObservableEvent{
    @Override
    public void run() {
        SDK007Plugin.getInstance().loginSDK();
    }
}
