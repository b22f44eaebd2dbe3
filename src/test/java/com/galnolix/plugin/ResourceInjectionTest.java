package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.galnolix.plugin.api.ResHelper;
import com.galnolix.plugin.api.ResourceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Resource injection: the host hands an activity the Resources ResHelper builds from the app and
 * filesDir/sdk/res.
 */
public class ResourceInjectionTest extends SdkTestCase {

    @Test
    public void activityGetsResHelperResourcesThatStillResolveTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceUtils.getInstance().injectResource(activity, activity.getClassLoader());
        Resources resources = activity.getResources();
        assertNotNull(resources);
        assertSame(ResHelper.getInstance(activity).getResources(), resources);
        assertEquals("sdk007_floating_menu", resources.getResourceEntryName(R.layout.sdk007_floating_menu));
        View menu = LayoutInflater.from(activity).inflate(R.layout.sdk007_floating_menu, null);
        assertNotNull(menu.findViewById(R.id.sdk007_float_icon));
    }
}
