package com.galnolix.plugin.bridge;

/**
 * Shared with the host: the channel on which the host sends the plug-in JSON event messages
 * ({"eventName":…,"data":…}).
 */
public class HostObservable extends HZObservable {
}
