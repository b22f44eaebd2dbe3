/*
 * Keeps one float-ball manager per Activity and adds the ball's view to that activity's content
 * layout the first time it is shown. show checks the login and hide flags on every call, and later
 * calls only toggle the view's visibility. Tapping the icon opens a new JYwanFloatDialog for the
 * same activity.
 */
package com.galnolix.plugin.core.lib.floatView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.user.JYwanFloatDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The float ball over one game activity: shown while logged in unless the game hides it; a tap
 * opens the H5 panel.
 */
public class FloatViewManager {

    /**
     * Keyed by Activity object, so every activity gets its own manager and its own float view.
     */
    private static final Map<Activity, FloatViewManager> managers = new WeakHashMap<>();

    private final Activity activity;
    private View floatView;

    private FloatViewManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized so two threads asking for the same activity at once cannot create two managers.
     */
    public static synchronized FloatViewManager getInstance(Activity activity) {
        FloatViewManager manager = managers.get(activity);
        if (manager == null) {
            manager = new FloatViewManager(activity);
            managers.put(activity, manager);
        }
        return manager;
    }

    public void show() {
        // Both flags are read fresh on each call, so a show after logout or after the game hides
        // the ball does nothing.
        if (!GameSDKConstant.isLogin || GameSDKConstant.hideFloat) {
            return;
        }
        if (floatView == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Inflated with attachToRoot false so it picks up the content layout's params; the
            // addView below then attaches it once.
            floatView = LayoutInflater.from(activity).inflate(R.layout.sdk007_floating_menu, content, false);
            floatView.findViewById(R.id.sdk007_float_icon).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Each tap builds a new dialog rather than reusing one.
                    new JYwanFloatDialog(activity).show();
                }
            });
            content.addView(floatView);
        }
        // Set on every call, so show after hide brings the same view back without inflating it
        // again.
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Before the first show there is no view, so hide does nothing; afterwards the view stays
        // attached and is only set to GONE.
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
