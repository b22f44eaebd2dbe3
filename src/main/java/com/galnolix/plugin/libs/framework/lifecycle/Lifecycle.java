package com.galnolix.plugin.libs.framework.lifecycle;

/**
 * The state of a LifecycleOwner. LiveData delivers only to owners at least STARTED and drops
 * observers whose owner is DESTROYED.
 */
public abstract class Lifecycle {

    public abstract State getCurrentState();

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
