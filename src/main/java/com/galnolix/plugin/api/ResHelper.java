/*
 * Builds a separate Resources object whose AssetManager combines the app's own APK with an
 * external resource file at files/sdk/res, so code can read both host and external resources. The
 * lazily created singleton does this once in its constructor with the first Context passed, and
 * later getInstance calls ignore their argument. getResources and getAssetManager return null if
 * setup threw.
 */
package com.galnolix.plugin.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.utils.Log91;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class ResHelper {

    private static ResHelper instance;

    private AssetManager mAssetManager;//资源管理器
    private Resources mResources;//资源

    public static ResHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResHelper(context);
        }
        return instance;
    }

    private ResHelper(Context base) {
        init(base);
    }

    //初始化
    private void init(Context context) {
        try {
            // A fresh AssetManager is filled through the hidden addAssetPath method: the base APK
            // is added first so its resources stay available, then the external file.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            String resFilePath = resFile(context).getAbsolutePath();
            String baseApkPath = baseApkPath(context);
            //重新设置原生资源
            if (!TextUtils.isEmpty(baseApkPath)) {
                Log91.i("重设原生资源--->" + baseApkPath);
                addAssetPath.invoke(assetManager, baseApkPath);
            }
            //设置外置资源
            Log91.i("设置外置资源resFilePath--->" + resFilePath);
            addAssetPath.invoke(assetManager, resFilePath);
            // Display metrics and configuration come from the given context so the new Resources
            // matches the current screen and configuration.
            mResources = new Resources(assetManager, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
            mAssetManager = mResources.getAssets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File resFile(Context context) {
        // The leading slash in the child name still resolves under the files directory, giving
        // filesDir/sdk/res.
        return new File(context.getFilesDir(), "/sdk/res");
    }

    //获取原生资源
    public String baseApkPath(Context context) {
        String baseApkPath = null;
        try {
            baseApkPath = context.getApplicationContext().getPackageResourcePath();
            if (baseApkPath == null) {
                // Fallback when the context reports no path: the pm path command prints a line
                // like package:/data/app/..., and only its first line is read.
                Process process = Runtime.getRuntime().exec("pm path " + context.getPackageName());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                baseApkPath = bufferedReader.readLine();
                Log91.i("getRuntime baseApkPath", baseApkPath);
            }
            Log91.i("getApplication baseApkPath", baseApkPath);
            // Cuts everything before the first slash, which strips the package: prefix from
            // command output; a path from getPackageResourcePath already starts with a slash and
            // is unchanged.
            return baseApkPath.substring(baseApkPath.indexOf("/"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //加载外置assets资源
    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    //加载外置资源
    public Resources getResources() {
        return mResources;
    }
}
