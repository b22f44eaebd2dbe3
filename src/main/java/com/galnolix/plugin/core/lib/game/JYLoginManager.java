/*
 * Holds login state for the whole process in static fields. Token, user info and role list all
 * live in one shared LoginResult, and the small token is kept on its own. Callers set and read
 * these through static accessors; nothing here persists them or synchronizes access.
 */
package com.galnolix.plugin.core.lib.game;

import android.text.TextUtils;

import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.data.SmallRole;

import java.util.List;

public class JYLoginManager {

    private static String smallToken;
    private static LoginResult loginResult = new LoginResult();

    public static LoginResult getLoginResult() {
        return loginResult;
    }

    public static String getLoginToken() {
        return loginResult.getToken();
    }

    public static void setLoginToken(String token) {
        loginResult.setToken(token);
    }

    public static JYUserInfo getUserInfo() {
        return loginResult.getUserInfo();
    }

    public static void setUserInfo(JYUserInfo userInfo) {
        loginResult.setJYUserInfo(userInfo);
    }

    public static List<SmallRole> getSmallList() {
        return loginResult.getLists();
    }

    public static void setSmallList(List<SmallRole> smallList) {
        loginResult.setLists(smallList);
    }

    public static void setSmallToken(String token) {
        smallToken = token;
    }

    public static String getSmallToken() {
        // An unset or empty small token reads back as "", so callers never get null from this
        // getter.
        return TextUtils.isEmpty(smallToken) ? "" : smallToken;
    }

}
