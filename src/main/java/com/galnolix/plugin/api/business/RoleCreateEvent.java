/*
 * Handles the role-creation event by parsing its JSON data into an untyped Map and passing it to
 * the plugin singleton's roleCreate.
 */
package com.galnolix.plugin.api.business;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.utils.GsonUtil;

import java.util.Map;

public class RoleCreateEvent extends ObservableEvent{

    @Override
    public void run() {
        Map map = GsonUtil.parseJsonToBean(getData(), Map.class);
        SDK007Plugin.getInstance().roleCreate(map);
    }
}
