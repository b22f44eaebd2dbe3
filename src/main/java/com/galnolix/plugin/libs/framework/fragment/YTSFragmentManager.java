/*
 * Holds the pages shown inside one root ViewGroup, in a LinkedHashMap from page to its view kept
 * in insertion order, so the last entry is the topmost page. All changes go through
 * YTSFragmentTransactionImpl, which shares the same map; show, finish and switchNewPage build and
 * commit one-step transactions. Queries and event fan-out walk a copied list from newest to
 * oldest, so a commit made during a walk does not disturb the iteration. Whether a page's view is
 * VISIBLE (hide sets GONE) decides which pages count for focus, back handling and lifecycle
 * fan-out.
 */
package com.galnolix.plugin.libs.framework.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galnolix.plugin.libs.framework.viewmodel.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class YTSFragmentManager {

    private static final String TAG = "FragmentManager";

    /**
     * Set by setUp, which every queued add also calls with that add's root, so the most recent
     * add's root wins.
     */
    private ViewGroup mRoot;

    /**
     * Passed by reference to every transaction; insertion order is stacking order.
     */
    private LinkedHashMap<YTSFragment, View> fragmentMap = new LinkedHashMap<>();

    /**
     * Handed to each page when a transaction adds it.
     */
    private ViewModelStoreOwner commonStoreOwner;

    public void setUp(ViewGroup root) {
        this.mRoot = root;
    }

    public void release() {
    }

    public ViewGroup getRoot() {
        return mRoot;
    }

    public void switchNewPage(YTSFragment fragment) {
        // Finishes every page in the map, then adds fragment alone; setUp must have run, since the
        // replace step clears mRoot and inflates with its context.
        YTSFragmentTransaction transaction = beginTransaction();
        transaction.replace(mRoot, fragment);
        transaction.commit();
    }

    public YTSFragment getFocusedFragment() {
        // Returns the newest page whose view is VISIBLE, or null; with pages A, B, C where C is
        // GONE, B is returned.
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        // Starting the iterator at size and stepping with previous walks the copy from newest to
        // oldest.
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            if (entry.getValue().getVisibility() == View.VISIBLE) {
                return entry.getKey();
            }
        }
        return null;
    }

    public YTSFragmentTransaction beginTransaction() {
        // Each transaction captures the current root when it is created; its adds can change the
        // root later.
        return new YTSFragmentTransactionImpl(this, fragmentMap);
    }

    public void show(YTSFragment fragment) {
        // A page already in the map is left as it is, neither re-added nor brought to the front.
        YTSFragmentTransaction transaction = beginTransaction();
        transaction.add(mRoot, fragment);
        transaction.commit();
    }

    public void finish(YTSFragment fragment) {
        YTSFragmentTransaction transaction = beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    public void finish(Class clazz) {
        // Steps are queued during the walk and applied together at commit. Hidden pages are
        // skipped, neither removed nor matched; a match needs the exact class, so subclasses don't
        // count. With A, B (hidden), C, D, finish(C.class) removes D and shows C, leaving A and B;
        // if no visible page matches, every visible page is removed.
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        YTSFragmentTransaction transaction = beginTransaction();
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            if (entry.getValue().getVisibility() != View.VISIBLE) {
                continue;
            }
            YTSFragment fragment = entry.getKey();
            if (fragment.getClass() == clazz) {
                transaction.show(fragment);
                break;
            } else {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    public YTSFragment getYTSFragment(Class clazz) {
        // Newest page of exactly class clazz, visible or not; null if none.
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            YTSFragment fragment = entry.getKey();
            if (fragment.getClass() == clazz) {
                return fragment;
            }
        }
        return null;
    }

    public YTSFragment findFragmentByTag(String tag) {
        // Empty or null tags return null, so pages added with the empty default tag are never
        // found; other tags match case-insensitively, newest first.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            YTSFragment fragment = entry.getKey();
            if (tag.equalsIgnoreCase(fragment.getTag())) {
                return fragment;
            }
        }
        return null;
    }

    public void setCommonStoreOwner(ViewModelStoreOwner commonStoreOwner) {
        this.commonStoreOwner = commonStoreOwner;
    }

    public boolean onBackPressed() {
        // From newest to oldest, each page's child manager gets the first chance even when the
        // page is hidden; the page itself is asked only if its view is visible. The first true
        // stops the walk; false if nobody consumes it.
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            YTSFragment fragment = entry.getKey();
            if (fragment.getChildFragmentManager().onBackPressed()) {
                return true;
            }
            if (entry.getValue().getVisibility() == View.VISIBLE && fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    protected ViewModelStoreOwner getCommonStoreOwner() {
        return commonStoreOwner;
    }

    /**
     * Passes the key event to the topmost child view of the root.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The last child of the root gets the event whether or not it is visible; with no children
        // the event is not handled.
        if (mRoot.getChildCount() > 0) {
            return mRoot.getChildAt(mRoot.getChildCount() - 1).dispatchKeyEvent(event);
        }
        return false;
    }

    public void onShow() {
        // Fan-out from the owning page's onShow; only pages with VISIBLE views are notified,
        // newest first.
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            YTSFragment fragment = entry.getKey();
            if (entry.getValue().getVisibility() == View.VISIBLE) {
                fragment.onShow();
            }
        }
    }

    public void onHide() {
        // Only pages with VISIBLE views are paused; hidden ones already got onHide when they were
        // hidden.
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            YTSFragment fragment = entry.getKey();
            if (entry.getValue().getVisibility() == View.VISIBLE) {
                fragment.onHide();
            }
        }
    }

    public void onFinish() {
        // Only visible pages are finished; hidden ones get no call and stay in the map.
        List<Map.Entry<YTSFragment, View>> list = new ArrayList<>(fragmentMap.entrySet());
        ListIterator<Map.Entry<YTSFragment, View>> listIterator = list.listIterator(fragmentMap.size());
        while (listIterator.hasPrevious()) {
            Map.Entry<YTSFragment, View> entry = listIterator.previous();
            YTSFragment fragment = entry.getKey();
            if (entry.getValue().getVisibility() == View.VISIBLE) {
                fragment.onFinish();
            }
        }
    }
}
