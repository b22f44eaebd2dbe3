/*
 * Hooks that JYWanApplication calls from its attachBaseContext, onCreate and
 * onConfigurationChanged to forward those events.
 */
package com.galnolix.plugin.core.application;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
   void onProxyCreate();

   void onProxyConfigurationChanged(Configuration newConfig);

   void onProxyAttachBaseContext(Context base);
}
