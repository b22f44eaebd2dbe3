/*
 * Pairs an event name with an untyped payload. It has no setters or constructor, so only
 * reflection-based code such as a JSON parser fills these fields.
 */
package com.galnolix.plugin.model;

/**
 * A host message: {"eventName":"Paysdk007","data":{…}}.
 */
public class BaseEvent {
    private String eventName;
    private Object data;

    public String getEventName() {
        return eventName;
    }

    public Object getData() {
        return data;
    }
}
