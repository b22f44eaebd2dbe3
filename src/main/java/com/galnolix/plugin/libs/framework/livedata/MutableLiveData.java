package com.galnolix.plugin.libs.framework.livedata;

import android.os.Handler;
import android.os.Looper;

import com.galnolix.plugin.libs.framework.arch.SafeIterableMap;
import com.galnolix.plugin.libs.framework.lifecycle.Lifecycle;
import com.galnolix.plugin.libs.framework.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A value holder that models post to from any thread. Every posted value, null and repeats
 * included, reaches on the main thread each observer whose owner is at least STARTED; observers of
 * a DESTROYED owner are dropped.
 */
public class MutableLiveData<T> {

    private final SafeIterableMap<Observer<? super T>, LifecycleOwner> mObservers = new SafeIterableMap<>();

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        mObservers.putIfAbsent(observer, owner);
    }

    public void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dispatch(value);
            }
        });
    }

    private void dispatch(T value) {
        // A copy, so an observer may close its owner while others are still to be told.
        List<Map.Entry<Observer<? super T>, LifecycleOwner>> entries = new ArrayList<>();
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : mObservers) {
            entries.add(entry);
        }
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : entries) {
            Lifecycle.State state = entry.getValue().getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                mObservers.remove(entry.getKey());
            } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
                entry.getKey().onChanged(value);
            }
        }
    }
}
