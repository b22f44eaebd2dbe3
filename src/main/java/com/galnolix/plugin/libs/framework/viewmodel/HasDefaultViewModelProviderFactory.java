/*
 * Implementers expose a default ViewModelProvider.Factory through this single method.
 */
package com.galnolix.plugin.libs.framework.viewmodel;

public interface HasDefaultViewModelProviderFactory {

    ViewModelProvider.Factory getDefaultViewModelProviderFactory();

}
