/*
 * Swaps an activity's resources for the combined host-plus-external Resources built by ResHelper.
 * It finds the activity's mResources and mTheme fields by walking up the class hierarchy. It then
 * sets the external Resources on both the activity and its base ContextImpl, and clears both
 * cached themes so they are rebuilt from the new resources.
 */
package com.galnolix.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galnolix.plugin.core.lib.utils.Log91;

import java.lang.reflect.Field;

public class ResourceUtils {
    private static ResourceUtils instance;

    private ResourceUtils() {
    }

    public static ResourceUtils getInstance() {
        if (instance == null) {
            instance = new ResourceUtils();
        }
        return instance;
    }

    public void injectResource(Activity activity, ClassLoader sdk007PluginClassLoader) {
        if (null == activity) {
            return;
        }
        // 1.获取mResources变量
        Field mResourcesField = null;
        Class<?> mResourcesClz = activity.getClass();
        // Each failed lookup moves to the superclass; if no class declares the field, the loop
        // ends with the field still null.
        while (mResourcesClz != null) {
            try {
                mResourcesField = mResourcesClz.getDeclaredField("mResources");
                mResourcesField.setAccessible(true);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                mResourcesClz = mResourcesClz.getSuperclass();
            }
        }
        // 2.获取mTheme变量
        Class<?> mThemeClz = activity.getClass();
        Field mThemeField = null;
        while (mThemeClz != null) {
            try {
                mThemeField = mThemeClz.getDeclaredField("mTheme");
                mThemeField.setAccessible(true);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                mThemeClz = mThemeClz.getSuperclass();
            }
        }
        // The activity serves as the Context only if ResHelper has not been created yet.
        Resources externalRes = ResHelper.getInstance(activity).getResources();
        //添加mResources变量和mTheme变量到Activity中
        try {
            // Injection needs both the external Resources and the theme field; setting mResources
            // on the activity is optional and skipped if that field was not found.
            if (externalRes != null && mThemeField != null) {
                Class<?> contextImplClass = sdk007PluginClassLoader.loadClass("android.app.ContextImpl");
                final Field mResourcesContextField = contextImplClass.getDeclaredField("mResources");
                final Field mThemeContextField = contextImplClass.getDeclaredField("mTheme");
                mResourcesContextField.setAccessible(true);
                mThemeContextField.setAccessible(true);
                // mBase is the activity's base Context; the ContextImpl fields are set on it so
                // lookups going through the base context see the same resources.
                Context mBase = (Context) new Smith<>(activity, "mBase").get();
                mResourcesContextField.set(mBase, externalRes);
                if (mResourcesField != null) {
                    mResourcesField.set(activity, externalRes);
                }
                //设置为null，便于加载的时候重新加载
                mThemeField.set(activity, null);
                //mTheme是Context的成员变量，此处是获取此变量并重新赋值，否则还会有问题
                mThemeContextField.set(mBase, null);
                Log91.i("设置外置资源成功");
            } else {
                Log91.i("externalRes == null-->" + (externalRes == null));
                Log91.i("themeField == null-->" + (mThemeField == null));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
