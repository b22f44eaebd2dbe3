/*
 * Abstract builder for page changes: each method queues one step and returns the same transaction
 * for chaining, and commit applies the queue in call order. The add overloads differ only in
 * defaults: an empty tag and no focus request.
 */
package com.galnolix.plugin.libs.framework.fragment;

import android.view.ViewGroup;

public abstract class YTSFragmentTransaction {

    public abstract YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment);

    public abstract YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment, boolean requestFocus);

    public abstract YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment, String tag);

    public abstract YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment, String tag, boolean requestFocus);

    public abstract YTSFragmentTransaction replace(ViewGroup root, YTSFragment fragment);

    public abstract YTSFragmentTransaction addToBackStack(String tag);

    public abstract YTSFragmentTransaction remove(YTSFragment fragment);

    public abstract YTSFragmentTransaction hide(YTSFragment fragment);

    public abstract YTSFragmentTransaction show(YTSFragment fragment);

    public abstract YTSFragmentTransaction show(YTSFragment fragment, boolean requestFocus);

    /**
     * YTSFragmentTransactionImpl always returns 0.
     */
    public abstract int commit();
}
