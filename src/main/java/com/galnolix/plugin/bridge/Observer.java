package com.galnolix.plugin.bridge;

/**
 * Shared with the host: told of each message the host sends through its HZObservable.
 */
public interface Observer {

    void update(HZObservable observable, Object data);
}
