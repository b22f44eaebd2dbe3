/*
 * Tests the plug-in's own screen framework on Robolectric: LiveData delivery tied to an owner's
 * lifecycle state, the one-second click debounce of OnMultiClickListener, and YTSFragmentManager's
 * transactions on a container view. Delays are simulated by running the main looper for a given
 * time.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.fragment.YTSFragmentManager;
import com.galnolix.plugin.libs.framework.lifecycle.Lifecycle.State;
import com.galnolix.plugin.libs.framework.livedata.MutableLiveData;
import com.galnolix.plugin.windows.JYWanExitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plug-in's own screen framework: LiveData delivery, the click debounce, the page manager.
 * OnMultiClickListener is instrumented so that its clock is the test's fake clock (SdkTestCase.click).
 */
public class FrameworkTest extends SdkTestCase {

    @Test
    public void liveDataDeliversEveryPostNullIncludedOnlyToStartedOwners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JYWanExitDialog shown = new JYWanExitDialog(activity);
        shown.show();
        List<String> heard = new ArrayList<>();
        List<String> unheard = new ArrayList<>();
        MutableLiveData<String> data = new MutableLiveData<>();
        // Only the dialog that is showing counts as a started owner. The unshown dialog and the
        // bare fragment never reach that state, so their list must stay empty.
        data.observe(shown, heard::add);
        data.observe(new JYWanExitDialog(activity), unheard::add);
        data.observe(new YTSFragment(), unheard::add);

        // Two equal posts and a null are all delivered, none merged or dropped, once the looper
        // runs in idle.
        data.postValue("again");
        data.postValue("again");
        data.postValue(null);
        idle();
        assertEquals(Arrays.asList("again", "again", null), heard);
        assertTrue(unheard.isEmpty());
    }

    @Test
    public void secondClickOnTheSameViewWithinASecondIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        List<View> clicks = new ArrayList<>();
        OnMultiClickListener listener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks.add(v);
            }
        };
        View first = new View(context);
        View second = new View(context);
        first.setId(0x7f7f0001);
        second.setId(0x7f7f0002);
        first.setOnClickListener(listener);
        second.setOnClickListener(listener);
        // The clock moves on a second before the first click, so that click falls outside any
        // earlier window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The repeat click on the first view is ignored, while the second view's click counts
        // because the debounce is per view. After another second the second view clicks again and
        // counts, giving first, second, second.
        first.performClick();
        first.performClick();
        second.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        second.performClick();
        assertEquals(Arrays.asList(first, second, second), clicks);
    }

    @Test
    public void pageManagerAddsHidesShowsAndRemovesPages() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        YTSFragmentManager manager = new YTSFragmentManager();
        manager.setUp(root);
        YTSFragment first = page();
        YTSFragment second = page();

        manager.beginTransaction().add(root, first).commit();
        // Adding one page and hiding another in the same transaction leaves both views attached.
        // The hidden page is GONE and held at STARTED, while the visible one reaches RESUMED.
        manager.beginTransaction().add(root, second).hide(first).commit();
        assertEquals(2, root.getChildCount());
        assertEquals(View.GONE, first.getView().getVisibility());
        assertEquals(State.STARTED, first.getLifecycle().getCurrentState());
        assertEquals(State.RESUMED, second.getLifecycle().getCurrentState());

        // Showing and hiding in one commit swap the visibilities and the lifecycle states of the
        // two pages.
        manager.beginTransaction().show(first).hide(second).commit();
        assertEquals(View.VISIBLE, first.getView().getVisibility());
        assertEquals(View.GONE, second.getView().getVisibility());
        assertEquals(State.RESUMED, first.getLifecycle().getCurrentState());
        assertEquals(State.STARTED, second.getLifecycle().getCurrentState());

        // Removing a page detaches its view, leaving only the first page's view in the container,
        // and moves the removed page to DESTROYED.
        manager.beginTransaction().remove(second).commit();
        assertEquals(1, root.getChildCount());
        assertSame(first.getView(), root.getChildAt(0));
        assertEquals(State.DESTROYED, second.getLifecycle().getCurrentState());
    }

    @Test
    public void pageManagerReplacesWithoutAnAddAndFocusesOnlyAddedPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        YTSFragmentManager manager = new YTSFragmentManager();
        manager.setUp(root);
        YTSFragment first = page();
        // switchNewPage attaches the page without any add transaction.
        manager.switchNewPage(first);
        assertSame(first.getView(), root.getChildAt(0));

        // Showing a page that was never added attaches nothing. The 100 ms of looper time gives
        // any delayed focus work a chance to run before the child count is checked.
        manager.beginTransaction().show(page(), true).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, root.getChildCount());
    }

    private static YTSFragment page() {
        // A minimal page whose view is a plain View, enough for the tests to check attachment,
        // visibility and lifecycle.
        return new YTSFragment() {
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
                return new View(inflater.getContext());
            }
        };
    }
}
