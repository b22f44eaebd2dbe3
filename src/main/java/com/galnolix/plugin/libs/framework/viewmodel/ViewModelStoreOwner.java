/*
 * Implementers hand out the ViewModelStore that holds their ViewModels.
 */
package com.galnolix.plugin.libs.framework.viewmodel;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
