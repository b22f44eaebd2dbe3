package com.galnolix.plugin.libs.framework.livedata;

/**
 * Receives each value posted to the MutableLiveData it observes.
 */
public interface Observer<T> {

    void onChanged(T t);
}
