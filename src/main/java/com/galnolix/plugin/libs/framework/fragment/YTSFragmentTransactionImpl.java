/*
 * Records add, replace, remove, show and hide steps as YTSTransaction entries and applies them in
 * order on commit, changing the map it shares with its YTSFragmentManager along with the root view
 * group. Adding a page calls attach and onCreateView, then, if a view came back, adds it to the
 * root, records it in the map, sets it on the page and runs onViewCreated and onShow. Removal and
 * replace call onHide if the page is showing, then onFinish, before detaching views. Show and hide
 * toggle view visibility and the page's showing state; add and show post a delayed focus request.
 */
package com.galnolix.plugin.libs.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class YTSFragmentTransactionImpl extends YTSFragmentTransaction {
    private static final String TAG = "YTSFragmentTransactionImpl";
    /**
     * Step codes stored in YTSTransaction.type and dispatched by commit; any other value, such as
     * the default -1, is ignored.
     */
    private static final int TRANSACTION_ADD = 1;
    private static final int TRANSACTION_REPLACE = 2;
    private static final int TRANSACTION_SHOW = 3;
    private static final int TRANSACTION_HIDE = 4;
    private static final int TRANSACTION_REMOVE = 5;
    private YTSFragmentManager mManager;
    /**
     * The manager's own map, not a copy, so every commit changes what the manager sees.
     */
    private LinkedHashMap<YTSFragment, View> fragmentMap;
    private ViewGroup mRoot;
    private LayoutInflater layoutInflater;

    /**
     * Pending steps; commit applies and then clears them, so the transaction can be reused.
     */
    private List<YTSTransaction> transactionList = new ArrayList<>();

    public YTSFragmentTransactionImpl(YTSFragmentManager mManager, LinkedHashMap<YTSFragment, View> fragmentMap) {
        this.fragmentMap = fragmentMap;
        this.mManager = mManager;
        if (mManager != null) {
            mRoot = mManager.getRoot();
        }
        // A replace with no add before it inflates with the root's context.
        if (mRoot != null) {
            layoutInflater = LayoutInflater.from(mRoot.getContext());
        }
    }

    @Override
    public YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment) {
        return add(root, fragment, false);
    }

    @Override
    public YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment, boolean requestFocus) {
        // Untagged adds pass the empty string, overwriting any tag the page already had.
        return add(root, fragment, "", requestFocus);
    }

    @Override
    public YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment, String tag) {
        return add(root, fragment, tag, false);
    }

    @Override
    public YTSFragmentTransaction add(ViewGroup root, YTSFragment fragment, String tag, boolean requestFocus) {
        // The root goes to the manager when the step is queued, not at commit, and the inflater is
        // rebuilt from it, so the most recent add's root governs every step at commit.
        mManager.setUp(root);
        if (mManager != null) {
            mRoot = mManager.getRoot();
            layoutInflater = LayoutInflater.from(root.getContext());
        }
        YTSTransaction transaction = new YTSTransaction();
        transaction.type = TRANSACTION_ADD;
        transaction.fragment = fragment;
        fragment.setTag(tag);
        transaction.requestFocus = requestFocus;
        transactionList.add(transaction);
        return this;
    }

    @Override
    public YTSFragmentTransaction replace(ViewGroup root, YTSFragment fragment) {
        YTSTransaction transaction = new YTSTransaction();
        transaction.type = TRANSACTION_REPLACE;
        transaction.fragment = fragment;
        transactionList.add(transaction);
        return this;
    }

    @Override
    public YTSFragmentTransaction addToBackStack(String tag) {
        // Returns this without recording anything.
        return this;
    }

    @Override
    public YTSFragmentTransaction remove(YTSFragment fragment) {
        YTSTransaction transaction = new YTSTransaction();
        transaction.type = TRANSACTION_REMOVE;
        transaction.fragment = fragment;
        transactionList.add(transaction);
        return this;
    }

    @Override
    public YTSFragmentTransaction hide(YTSFragment fragment) {
        // A null page is dropped here rather than queued.
        if (fragment == null) {
            return this;
        }
        YTSTransaction transaction = new YTSTransaction();
        transaction.type = TRANSACTION_HIDE;
        transaction.fragment = fragment;
        transactionList.add(transaction);
        return this;
    }

    @Override
    public YTSFragmentTransaction show(YTSFragment fragment) {
        return show(fragment, false);
    }

    @Override
    public YTSFragmentTransaction show(YTSFragment fragment, boolean requestFocus) {
        YTSTransaction transaction = new YTSTransaction();
        transaction.type = TRANSACTION_SHOW;
        transaction.fragment = fragment;
        transaction.requestFocus = requestFocus;
        transactionList.add(transaction);
        return this;
    }


    @Override
    public int commit() {
        // Steps run in queue order: remove(A) then show(B) finishes and detaches A, then makes B's
        // view visible.
        for (YTSTransaction transaction : transactionList) {
            YTSFragment fragment = transaction.fragment;
            switch (transaction.type) {
                case TRANSACTION_REMOVE:
                    removeFragment(fragment);
                    break;
                case TRANSACTION_ADD:
                    addFragment(fragment);
                    // Focus is requested even when addFragment skipped a page already in the map;
                    // the delayed task decides what happens.
                    requestFocus(transaction, fragment);
                    break;
                case TRANSACTION_REPLACE:
                    replaceFragment(fragment);
                    break;
                case TRANSACTION_SHOW:
                    showFragment(fragment);
                    requestFocus(transaction, fragment);
                    break;
                case TRANSACTION_HIDE:
                    hideFragment(fragment);
                    break;
            }
        }
        transactionList.clear();
        return 0;
    }

    private void requestFocus(final YTSTransaction t, final YTSFragment f) {
        // The 100 ms delay lets the new view attach before focus is requested. The fragment's own
        // requestTargetFocus goes first, and a false result falls back to its root view, if it
        // has one (a page never added or without a view has none).
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task, so a step with requestFocus false still posts a task,
                // which does nothing.
                if (t.requestFocus && !f.requestTargetFocus() && f.getView() != null) {
                    f.getView().requestFocus();
                }
            }
        }, 100);
    }

    private void addFragment(YTSFragment fragment) {
        // A page already in the map is not attached or created again.
        if (fragmentMap.get(fragment) != null) {
            return;
        }
        // A new empty Bundle goes to both onCreateView and onViewCreated; no saved state is
        // carried over.
        Bundle bundle = new Bundle();
        // attach runs before the view exists, so created and started are reported before
        // onCreateView; if the view is null the page stays attached and marked added but is left
        // out of the map.
        fragment.attach(mRoot.getContext());
        fragment.setAdded(true);
        fragment.setFragmentLayoutManager(mManager);
        fragment.setCommonStoreOwner(mManager.getCommonStoreOwner());
        View childView = fragment.onCreateView(layoutInflater, mRoot, bundle);
        if (childView != null) {
            // Added last, so it stacks above earlier pages and is the child dispatchKeyEvent
            // targets.
            mRoot.addView(childView);
            fragmentMap.put(fragment, childView);
            fragment.setView(childView);
            fragment.onViewCreated(childView, bundle);
            fragment.onShow();
        }
    }

    private void removeFragment(YTSFragment fragment) {
        // Pages not in the map are ignored.
        if (fragmentMap.get(fragment) != null) {
            View view = fragment.getView();
            // onHide first, so a showing page reports paused before stopped and destroyed.
            if (fragment.isShowing()) {
                fragment.onHide();
            }
            fragment.onFinish();
            // The view is detached only after onFinish, so the page can still reach it while
            // finishing.
            mRoot.removeView(view);
            fragmentMap.remove(fragment);
            fragment.setAdded(false);
        }
    }

    private void replaceFragment(YTSFragment fragment) {
        //finish all fragment
        Set<Map.Entry<YTSFragment, View>> entrySet = fragmentMap.entrySet();
        // Every entry is finished, hidden ones included; a showing one gets onHide first, so
        // callbacks see paused before stopped and destroyed. Added flags are cleared.
        for (Map.Entry<YTSFragment, View> entry : entrySet) {
            if (entry.getKey().isShowing()) {
                entry.getKey().onHide();
            }
            entry.getKey().onFinish();
            entry.getKey().setAdded(false);
        }
        // Root children are cleared after every page has finished, including children no page
        // owns. The map is cleared before the add, so even a fragment that was already in it is
        // attached and created again.
        mRoot.removeAllViews();
        fragmentMap.clear();
        addFragment(fragment);
    }

    private void showFragment(YTSFragment fragment) {
        // Pages not in the map are ignored. A view that is already a child keeps its stacking
        // position, since show does not bring it to the front.
        if (fragmentMap.get(fragment) != null) {
            fragment.getView().setVisibility(View.VISIBLE);
            boolean isChild = false;
            for (int i = 0; i < mRoot.getChildCount(); i++) {
                View child = mRoot.getChildAt(i);
                if (child == fragment.getView()) {
                    isChild = true;
                    break;
                }
            }
            if (!isChild) {
                // Detaching from any other parent first is needed because addView throws
                // IllegalStateException for a view that already has a parent.
                ViewGroup parent = (ViewGroup) fragment.getView().getParent();
                if (parent != null) {
                    parent.removeView(fragment.getView());
                }
                mRoot.addView(fragment.getView());
            }
            // Skipped for a page already showing, so repeated shows resume only once.
            if (!fragment.isShowing()) {
                fragment.onShow();
            }
        }
    }

    private void hideFragment(YTSFragment fragment) {
        if (fragmentMap.get(fragment) != null) {
            // GONE rather than INVISIBLE; the manager's queries treat any view that is not VISIBLE
            // as hidden.
            fragment.getView().setVisibility(View.GONE);
            // Only a showing page gets onHide, so hiding it twice pauses it once.
            if (fragment.isShowing()) {
                fragment.onHide();
            }
        }
    }
}
