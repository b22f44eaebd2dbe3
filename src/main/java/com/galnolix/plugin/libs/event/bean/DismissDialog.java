/*
 * Empty class with no state; an instance carries meaning only through its type.
 */
package com.galnolix.plugin.libs.event.bean;

public class DismissDialog {
}
