/*
 * Small device helpers: checks whether an app with a given package name is installed, with
 * fixed-name wrappers for three apps, and opens the dialer with a number filled in.
 */
package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtil {

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstallApp(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWxInstalled(Context context) {
        return isInstallApp(context, "com.tencent.mm");
    }

    public static boolean isInstallQQ(Context context) {
        return isInstallApp(context, "com.tencent.mobileqq");
    }

    public static void toCallPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the Application, start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
