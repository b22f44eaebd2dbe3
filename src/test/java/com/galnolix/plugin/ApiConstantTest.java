/*
 * Tests how ApiConstant builds its endpoint URLs, first from the launch base URL and then from the
 * URLs that init returns. Every public static field of ApiConstant is saved before each test and
 * written back after it, so URL changes made here do not reach other tests.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.lib.constant.ApiConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ApiConstant: the launch base URL and the endpoints init hands out.
 */
public class ApiConstantTest extends SdkTestCase {

    /**
     * These endpoints are expected under the pay URL, and every other collected endpoint under the
     * API URL.
     */
    private static final Set<String> BILLING = Set.of("SDK007_CREATE_ORDER", "SDK007_ORDER_PAY", "SDK007_payCouponLists",
            "SDK007_PAY_walletPayment", "SDK007_PAY_QUERYORDER", "SDK007_GETOrderPrice", "SDK007_USER_cardOrder",
            "SDK007_USER_cardPayment");
    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void save() throws IllegalAccessException {
        for (Field field : ApiConstant.class.getFields()) {
            // Fields are read with a null target because they are static.
            saved.put(field, field.get(null));
        }
    }

    @After
    public void restore() throws IllegalAccessException {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    @Test
    public void baseUrlGetsItsSlashAndPrefixesInitOnce() {
        // With or without a trailing slash, the base URL gives the same init address, so the slash
        // is added only when it is missing.
        ApiConstant.setBaseUrl("http://sdk.test");
        assertEquals("http://sdk.test/appInit", ApiConstant.SDK007_APP_INIT);
        ApiConstant.setBaseUrl("http://sdk.test/");
        assertEquals("http://sdk.test/appInit", ApiConstant.SDK007_APP_INIT);
    }

    @Test
    public void initPutsAccountCallsUnderApiUrlAndBillingUnderPayUrlAndRepeatsTheSame() throws IllegalAccessException {
        InItResult result = new InItResult();
        result.setApi_url("http://api.test");
        result.setPay_url("http://pay.test");
        result.setPrivacy_url("http://api.test/privacy");
        ApiConstant.initAPI(result, null);
        Map<String, Object> first = endpoints();
        // Calling initAPI a second time must give exactly the same URLs, so no prefix is applied
        // twice.
        ApiConstant.initAPI(result, null);
        assertEquals(first, endpoints());
        for (Map.Entry<String, Object> endpoint : first.entrySet()) {
            String base = BILLING.contains(endpoint.getKey()) ? "http://pay.test/" : "http://api.test/";
            String url = (String) endpoint.getValue();
            // The remainder after the base must not start with "/" (no doubled slash) and must not
            // contain "/user/". For example, "user/checkPassword" passes, but
            // "user/user/checkPassword", a segment added twice, fails.
            assertTrue(endpoint.getKey() + "=" + url, url.startsWith(base) && !url.substring(base.length()).contains("/user/")
                    && !url.substring(base.length()).startsWith("/"));
        }
        assertEquals("http://api.test/user/checkPassword", ApiConstant.SDK007_checkPassword);
        assertEquals("http://api.test/privacy", ApiConstant.PRIVACY_URL);
    }

    private static Map<String, Object> endpoints() throws IllegalAccessException {
        Map<String, Object> urls = new HashMap<>();
        for (Field field : ApiConstant.class.getFields()) {
            String name = field.getName();
            // APP_INIT is left out because it comes from the base URL and not from init.
            if ((name.startsWith("SDK007_") || name.startsWith("WAN91_")) && !name.equals("SDK007_APP_INIT")) {
                urls.put(name, field.get(null));
            }
        }
        return urls;
    }
}
