package com.galnolix.plugin.api.business;

/**
 * One host event: run() does its job with the event's data, a JSON text or null.
 */
public abstract class ObservableEvent {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public abstract void run();
}
