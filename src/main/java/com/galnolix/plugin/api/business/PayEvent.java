/*
 * Handles the pay event by parsing its JSON data into a String-keyed Map and passing it to the
 * plugin singleton's doPay.
 */
package com.galnolix.plugin.api.business;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.utils.GsonUtil;

import java.util.Map;

public class PayEvent extends ObservableEvent{

    @Override
    public void run() {
        Map<String, String> payInfos = GsonUtil.parseJsonToBean(getData(), Map.class);
        SDK007Plugin.getInstance().doPay(payInfos);
    }
}
