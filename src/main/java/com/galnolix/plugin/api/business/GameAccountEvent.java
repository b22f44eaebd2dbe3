/*
 * Handles the game-account event by parsing its JSON data into an untyped Map and handing it to
 * the plugin singleton's setGameAccount.
 */
package com.galnolix.plugin.api.business;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.utils.GsonUtil;

import java.util.Map;

public class GameAccountEvent extends ObservableEvent{

    @Override
    public void run() {
        Map map = GsonUtil.parseJsonToBean(getData(), Map.class);
        SDK007Plugin.getInstance().setGameAccount(map);
    }
}
