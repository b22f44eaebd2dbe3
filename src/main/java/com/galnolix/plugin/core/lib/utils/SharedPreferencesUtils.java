/*
 * Reads and writes the SDK's saved settings in one private preferences file named
 * sdk007_preferences. The object holds no state besides the file name, so every method takes the
 * Context to reach that file. Setters use apply, which writes to disk asynchronously, while reads
 * see the new value at once.
 */
package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved flags, in one private preferences file.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "sdk007_preferences";
    /**
     * Created on first use; since it keeps no per-instance data, any instance behaves the same.
     */
    private static SharedPreferencesUtils instance;

    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when no value is stored; no method here writes this key.
     */
    public String getOAID(Context context) {
        return sp(context).getString("oaid", "");
    }

    public boolean getPrivacyChecked(Context context) {
        return sp(context).getBoolean("privacy_checked", false);
    }

    public void putPrivacyChecked(Context context, boolean checked) {
        sp(context).edit().putBoolean("privacy_checked", checked).apply();
    }

    /**
     * Defaults to false; this class has no setter for this key.
     */
    public boolean getIsThreeLogin(Context context) {
        return sp(context).getBoolean("is_three_login", false);
    }

    /**
     * Auto login is on until something turns it off.
     */
    public boolean getAutoLogin(Context context) {
        return sp(context).getBoolean("auto_login", true);
    }

    public boolean getIsLogout(Context context) {
        return sp(context).getBoolean("is_logout", false);
    }

    public void setIsLogout(Context context, boolean logout) {
        sp(context).edit().putBoolean("is_logout", logout).apply();
    }

    /**
     * 1 = account and password, 2 = phone or box app; 0 before any login.
     */
    public int getLastLoginType(Context context) {
        // The stored type is whatever setLastLoginType was given; nothing here checks it against
        // the 1 and 2 described above.
        return sp(context).getInt("last_login_type", 0);
    }

    public void setLastLoginType(Context context, int type) {
        sp(context).edit().putInt("last_login_type", type).apply();
    }

    public boolean getIsRegisterBind(Context context, String account) {
        // One flag per account, kept under its own key: account "abc" uses "register_bind_abc",
        // and a null account uses "register_bind_null".
        return sp(context).getBoolean("register_bind_" + account, false);
    }

    public void setIsRegisterBind(Context context, String account, boolean bind) {
        sp(context).edit().putBoolean("register_bind_" + account, bind).apply();
    }

    public String getShowNoticeDate(Context context, String url) {
        // One date per url; "" means no date has been saved for that url.
        return sp(context).getString("notice_date_" + url, "");
    }

    public void setShowNoticeDate(Context context, String url, String date) {
        sp(context).edit().putString("notice_date_" + url, date).apply();
    }

    public boolean getIsFirstInit(Context context) {
        // False until setFirstInit runs; this class has no way to set it back to false.
        return sp(context).getBoolean("first_init", false);
    }

    public void setFirstInit(Context context) {
        sp(context).edit().putBoolean("first_init", true).apply();
    }
}
