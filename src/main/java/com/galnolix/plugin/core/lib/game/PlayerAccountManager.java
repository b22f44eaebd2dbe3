/*
 * Keeps a most-recent-first list of saved accounts as one JSON string in private
 * SharedPreferences, and the last phone login with its token in a separate preferences file. Every
 * save or delete reads the whole stored list, rebuilds it with addAccount or removeAccount,
 * serializes it and writes it back.
 */
package com.galnolix.plugin.core.lib.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.bean.JYWanPhone;
import com.galnolix.plugin.core.lib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerAccountManager {

    public static List<JYWanAccount> getAccountList(Context context) {
        String json = getAccountJson(context);
        return GsonUtil.jsonToArray(json);
    }

    /**
     * Read-modify-write of the stored list. apply updates the in-memory preferences at once and
     * writes to disk asynchronously.
     */
    public static void savaAccount(Context context, JYWanAccount account) {
        List<JYWanAccount> list = getAccountList(context);
        list = addAccount(list, account);
        String json = GsonUtil.beanToJSONString(list);
        saveAccountJson(context, json);
    }


    public static void deleteAccount(Context context, JYWanAccount account) {
        List<JYWanAccount> list = getAccountList(context);
        list = removeAccount(list, account);
        String json = GsonUtil.beanToJSONString(list);
        saveAccountJson(context, json);
    }

    /**
     * Builds a new list with the given account first, then keeps each saved entry whose account
     * string differs, in its old order. For example, saved [b, a, c] plus a gives [a, b, c], so
     * logging in again moves an account to the front without duplicating it.
     */
    public static List<JYWanAccount> addAccount(List<JYWanAccount> list, JYWanAccount account) {
        List<JYWanAccount> newList = new ArrayList<>();
        newList.add(account);
        for (JYWanAccount saved : list) {
            if (!saved.getAccount().equals(account.getAccount())) {
                newList.add(saved);
            }
        }

        return newList;
    }

    public static List<JYWanAccount> removeAccount(List<JYWanAccount> list, JYWanAccount account) {
        List<JYWanAccount> newList = new ArrayList<>();
        // A null or empty list yields an empty new list. Entries match by account string, so every
        // entry with that string is dropped.
        if (list != null && list.size() > 0) {
            for (JYWanAccount saved : list) {
                if (!saved.getAccount().equals(account.getAccount())) {
                    newList.add(saved);
                }
            }
        }
        return newList;
    }

    private static void saveAccountJson(Context context, String json) {
        SharedPreferences.Editor edit = context.getSharedPreferences("JYWAN_ACCOUNT_LIST", Context.MODE_PRIVATE).edit();
        edit.putString("AccountList", json);
        edit.apply();
    }

    private static String getAccountJson(Context context) {
        // A missing key returns "", and getAccountList hands that string to GsonUtil.jsonToArray.
        return context.getSharedPreferences("JYWAN_ACCOUNT_LIST", Context.MODE_PRIVATE).getString("AccountList", "");
    }

    public static void savaPhone(Context context, JYWanPhone jyWanPhone) {
        SharedPreferences.Editor edit = context.getSharedPreferences("JYWAN_LOGIN_PHONE", Context.MODE_PRIVATE).edit();
        // The phone and its token are overwritten together, so only the latest pair is kept.
        edit.putString("jyWanPhone", jyWanPhone.getPhone());
        edit.putString("jyWanPhone_token", jyWanPhone.getToken());
        edit.apply();
    }

    public static String getPhone(Context context) {
        return context.getSharedPreferences("JYWAN_LOGIN_PHONE", Context.MODE_PRIVATE).getString("jyWanPhone", "");
    }

    public static String getPhoneToken(Context context) {
        return context.getSharedPreferences("JYWAN_LOGIN_PHONE", Context.MODE_PRIVATE).getString("jyWanPhone_token", "");
    }

}
