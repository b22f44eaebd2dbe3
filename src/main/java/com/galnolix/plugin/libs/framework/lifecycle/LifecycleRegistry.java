package com.galnolix.plugin.libs.framework.lifecycle;

/**
 * The Lifecycle of one owner: it only holds the state that the owner's callbacks move.
 */
public class LifecycleRegistry extends Lifecycle {

    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
    }

    public void setCurrentState(State state) {
        mState = state;
    }

    @Override
    public State getCurrentState() {
        return mState;
    }
}
