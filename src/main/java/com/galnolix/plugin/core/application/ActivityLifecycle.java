/*
 * Declares callbacks matching an Android activity's lifecycle, activity-result and
 * permission-result events, for code that follows a host activity.
 */
package com.galnolix.plugin.core.application;

import android.content.Intent;

public interface ActivityLifecycle {
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
