/*
 * Click listener that drops repeat clicks on the same view id within 1000 ms and forwards accepted
 * clicks to onMultiClick. Its timing fields are static, so every subclass instance shares one
 * click history.
 */
package com.galnolix.plugin.core.lib.listener;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static int lastViewId = -1;

    @Override
    public void onClick(View v) {

        long currentTime = System.currentTimeMillis();
        int viewId = v.getId();
        // A click on a different view id passes at once and restarts the timer.
        if (lastViewId != viewId) {
            lastViewId = viewId;
            lastClickTime = currentTime;
            onMultiClick(v);
            return;
        }

        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            onMultiClick(v);
            lastClickTime = currentTime;
        }
    }

    public abstract void onMultiClick(View v);

}
