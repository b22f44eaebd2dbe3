/*
 * Converts beans to JSON and back through one shared Gson instance, and reads a saved list of
 * JYWanAccount from JSON text.
 */
package com.galnolix.plugin.core.lib.utils;

import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back. Text that does not parse gives null, or an empty account list.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String beanToJSONString(Object bean) {
        return gson.toJson(bean);
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            // Any exception, such as malformed text or a type mismatch, becomes a null return
            // instead of propagating to the caller.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<JYWanAccount> jsonToArray(String json) {
        try {
            // The TypeToken keeps the JYWanAccount element type; with a plain List.class Gson
            // would build maps instead of accounts.
            List<JYWanAccount> list = gson.fromJson(json, new TypeToken<List<JYWanAccount>>() {
            }.getType());
            // Text such as "null" parses to a null list, which falls through to the empty list
            // below.
            if (list != null) {
                return list;
            }
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }
}
