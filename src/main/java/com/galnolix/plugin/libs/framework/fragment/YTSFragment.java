/*
 * A view-backed page unit managed by YTSFragmentManager, not by the Android fragment system. When
 * a transaction adds it, attach, onCreateView, onViewCreated and onShow run in that order; hiding,
 * removal and replace call onHide and onFinish. Each step is forwarded to
 * ReportFragment.LifecycleCallbacks as activity-style events: attach reports created then started,
 * onShow resumed, onHide paused, and onFinish stopped then destroyed. The page owns a child
 * manager for nested pages, which onShow, onHide and onFinish propagate to, and a ViewModelStore
 * that is cleared on finish.
 */
package com.galnolix.plugin.libs.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galnolix.plugin.libs.framework.lifecycle.Lifecycle;
import com.galnolix.plugin.libs.framework.lifecycle.LifecycleCallbackOwner;
import com.galnolix.plugin.libs.framework.lifecycle.LifecycleOwner;
import com.galnolix.plugin.libs.framework.lifecycle.LifecycleRegistry;
import com.galnolix.plugin.libs.framework.lifecycle.ReportFragment;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelStore;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelStoreOwner;

public class YTSFragment implements LifecycleOwner, View.OnTouchListener, ViewModelStoreOwner, LifecycleCallbackOwner {

    protected Context mContext;

    private String mTag;

    private boolean added;

    private boolean showing;

    private View mView;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Manager for nested pages; its root stays unset until a transaction's add sets it up, and
     * this page's onShow, onHide and onFinish cascade into it.
     */
    private YTSFragmentManager ytsFragmentManager = new YTSFragmentManager();

    /**
     * Manager holding this page, set by the transaction on add; show, finish and finish(Class)
     * dereference it, so it must be set before they are called.
     */
    private YTSFragmentManager fragmentLayoutManager;

    private ViewModelStore mViewModelStore = new ViewModelStore();

    /**
     * Null until setLifecycleCallbacks runs; each forwarding point checks for null, so without
     * callbacks the lifecycle events are skipped.
     */
    private ReportFragment.LifecycleCallbacks lifecycleCallbacks;

    private OnNextFocusViewListener onNextFocusViewListener;

    private ViewModelStoreOwner commonStoreOwner;

    /**
     * Hands the new page to ReportFragment.injectIfNeededIn before anything else; attach later
     * forwards events only if callbacks have been set by then.
     */
    public YTSFragment() {
        ReportFragment.injectIfNeededIn(this);
    }

    private void initLifeCycle() {
        if (lifecycleCallbacks != null) {
            // No saved state exists here, so null is passed; created is reported before started.
            lifecycleCallbacks.onActivityCreated(this, null);
            lifecycleCallbacks.onActivityStarted(this);
        }
    }

    /**
     * Called by the transaction's addFragment with the root's context, before onCreateView.
     */
    protected void attach(Context context) {
        mContext = context;
        initLifeCycle();
    }


    /**
     * Subclasses supply the view; returning null, as this default does, makes addFragment leave
     * the page out of the manager's map and never show it.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    public void onViewCreated(View view, Bundle bundle) {
        // onTouch returns true, so touches on the page's root view are consumed here.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setView(View mView) {
        this.mView = mView;
        if (mView != null) {
            // The view's context replaces the one stored by attach.
            mContext = mView.getContext();
        }
    }

    public View getView() {
        return mView;
    }

    public YTSFragmentManager getChildFragmentManager() {
        return ytsFragmentManager;
    }

    @Override
    public void setLifecycleCallbacks(ReportFragment.LifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    /**
     * Adds the given page on top in the same manager that holds this page, as a sibling.
     */
    public void show(YTSFragment fragment) {
        getFragmentLayoutManager().show(fragment);
    }

    public void setOnNextFocusViewListener(OnNextFocusViewListener onNextFocusViewListener) {
        this.onNextFocusViewListener = onNextFocusViewListener;
    }

    public OnNextFocusViewListener getOnNextFocusViewListener() {
        return onNextFocusViewListener;
    }

    public void finish() {
        // Removes this page through its holding manager: onHide if showing, then onFinish, then
        // its view is detached.
        getFragmentLayoutManager().finish(this);
    }

    public void finish(Class clazz) {
        // The manager removes visible pages from the top down until it reaches one of exactly
        // clazz, which it shows.
        getFragmentLayoutManager().finish(clazz);
    }

    public void onShow() {
        // Order: the flag first, then the child pages, then the resumed callback.
        showing = true;
        getChildFragmentManager().onShow();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityResumed(this);
        }
    }

    public void onHide() {
        showing = false;
        getChildFragmentManager().onHide();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityPaused(this);
        }
    }

    public void onFinish() {
        showing = false;
        // Child pages finish first (the child manager finishes only visible ones), then stopped
        // and destroyed are reported, and the view-model store is cleared last.
        getChildFragmentManager().onFinish();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityStopped(this);
            lifecycleCallbacks.onActivityDestroyed(this);
        }
        mViewModelStore.clear();
    }

    /**
     * Return true when the page placed focus itself; false, the default, lets the delayed focus
     * step focus the root view.
     */
    public boolean requestTargetFocus() {
        return false;
    }

    /**
     * Return true to consume back; the manager asks this page's child manager before asking the
     * page.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isShowing() {
        return showing;
    }

    public View getFirstFocusView() {
        return mView;
    }

    public YTSFragmentManager getFragmentLayoutManager() {
        return fragmentLayoutManager;
    }

    public void setFragmentLayoutManager(YTSFragmentManager fragmentLayoutManager) {
        this.fragmentLayoutManager = fragmentLayoutManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    public void setCommonStoreOwner(ViewModelStoreOwner commonStoreOwner) {
        // Set on add from the holding manager's common owner.
        this.commonStoreOwner = commonStoreOwner;
    }

    public ViewModelStoreOwner getCommonStoreOwner() {
        return commonStoreOwner;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        // Overwritten on every add; the untagged add overloads set it to the empty string.
        this.mTag = mTag;
    }

    public boolean needNextFocusView(View focusedView, int direction) {
        return false;
    }
}
