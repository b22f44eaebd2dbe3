/*
 * Queued step holding the target page, a step code that stays -1 until set, and a focus flag.
 */
package com.galnolix.plugin.libs.framework.fragment;

public class YTSTransaction {

    public YTSFragment fragment;

    public int type = -1;

    public boolean requestFocus;
}
