/*
 * Caches the logged-in user as a JSON string in a private SharedPreferences file and reads it back
 * as a UserInfo object.
 */
package com.galnolix.plugin.core.lib.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.utils.GsonUtil;

public class JYWanUserInfo {
    /**
     * 登陆Json缓存
     */
    public static final String CACHE_USER_INFO = "sdk007_cache_user_info";

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences cacheLoginSavePF = context.getSharedPreferences(CACHE_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = cacheLoginSavePF.edit();
        edit.putString("sdk007_userInfo", GsonUtil.beanToJSONString(userInfo));
        // apply writes to disk asynchronously. The new value can be read at once, but the save to
        // disk is not confirmed.
        edit.apply();
    }

    public static UserInfo getUserInfo(Context context) {
        SharedPreferences cacheLoginSavePF = context.getSharedPreferences(CACHE_USER_INFO, Context.MODE_PRIVATE);
        String userInfoJson = cacheLoginSavePF.getString("sdk007_userInfo", "");
        // If nothing has been saved yet, this returns null instead of parsing an empty string.
        if (TextUtils.isEmpty(userInfoJson)) {
            return null;
        }

        return GsonUtil.parseJsonToBean(userInfoJson, UserInfo.class);
    }

}
