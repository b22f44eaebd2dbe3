/*
 * Gives a LifecycleCallbackOwner a LifecycleCallbacks object, and each of its methods sets the
 * owner's LifecycleRegistry to one fixed state. Pausing steps back to STARTED and stopping steps
 * back to CREATED, so the state rises and falls in the same order as an Android activity.
 */
package com.galnolix.plugin.libs.framework.lifecycle;

import android.os.Bundle;

/**
 * Hands an owner the callbacks that turn its created, started, resumed, paused, stopped and
 * destroyed moments into states of its LifecycleRegistry.
 */
public class ReportFragment {

    public static void injectIfNeededIn(LifecycleCallbackOwner owner) {
        // A new callbacks object on each call. It holds no state of its own, so sharing it or
        // replacing it has the same effect.
        owner.setLifecycleCallbacks(new LifecycleCallbacks());
    }

    public static class LifecycleCallbacks {

        public void onActivityCreated(LifecycleOwner owner, Bundle savedInstanceState) {
            dispatch(owner, Lifecycle.State.CREATED);
        }

        public void onActivityStarted(LifecycleOwner owner) {
            dispatch(owner, Lifecycle.State.STARTED);
        }

        public void onActivityResumed(LifecycleOwner owner) {
            dispatch(owner, Lifecycle.State.RESUMED);
        }

        public void onActivityPaused(LifecycleOwner owner) {
            // Dropping only to STARTED means MutableLiveData keeps delivering to a paused owner.
            dispatch(owner, Lifecycle.State.STARTED);
        }

        public void onActivityStopped(LifecycleOwner owner) {
            // CREATED is below STARTED. A stopped owner therefore gets no values, but it keeps its
            // observers.
            dispatch(owner, Lifecycle.State.CREATED);
        }

        public void onActivityDestroyed(LifecycleOwner owner) {
            dispatch(owner, Lifecycle.State.DESTROYED);
        }

        private static void dispatch(LifecycleOwner owner, Lifecycle.State state) {
            Lifecycle lifecycle = owner.getLifecycle();
            // An owner whose Lifecycle is not a LifecycleRegistry is left unchanged.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).setCurrentState(state);
            }
        }
    }
}
