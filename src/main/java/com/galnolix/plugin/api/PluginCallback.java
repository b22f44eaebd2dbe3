/*
 * Declares an empty class with no fields or methods.
 */
package com.galnolix.plugin.api;

public class PluginCallback {
}
