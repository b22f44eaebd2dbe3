package com.galnolix.plugin.libs.framework.viewmodel;

/**
 * Holds a screen's data for as long as its ViewModelStore keeps it.
 */
public abstract class ViewModel {

    /**
     * Called when the store drops this model.
     */
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
