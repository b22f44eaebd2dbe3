package com.galnolix.plugin.core.lib.utils;

import android.text.TextUtils;

/**
 * Mainland mobile numbers: 11 digits starting 13 to 19.
 */
public class PhoneFormatUtils {

    public static boolean isPhoneLegal(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
