package com.galnolix.plugin.libs.framework.lifecycle;

/**
 * Anything with a Lifecycle, such as a YTSFragment or a BaseDialog.
 */
public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
