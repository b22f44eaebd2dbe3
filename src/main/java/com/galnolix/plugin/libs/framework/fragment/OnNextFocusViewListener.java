/*
 * Callback interface with one method that supplies the View to focus next.
 */
package com.galnolix.plugin.libs.framework.fragment;

import android.view.View;

public interface OnNextFocusViewListener {

    View nextFocusView();

}
