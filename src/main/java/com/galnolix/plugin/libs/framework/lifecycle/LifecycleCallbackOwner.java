package com.galnolix.plugin.libs.framework.lifecycle;

/**
 * An owner that reports its own created/started/resumed… moments through the callbacks that
 * ReportFragment hands it.
 */
public interface LifecycleCallbackOwner {

    void setLifecycleCallbacks(ReportFragment.LifecycleCallbacks lifecycleCallbacks);
}
