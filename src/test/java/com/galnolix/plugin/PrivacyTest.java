/*
 * Checks that the privacy agreement box is stored once it is ticked, so the register dialog opens
 * with it already ticked, and that the privacy link loads the server's privacy page. The test
 * walks from the login dialog to the register dialog and then to the privacy dialog, as a player
 * would.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;
import com.galnolix.plugin.core.lib.user.PravacyDialog;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;

import org.junit.Test;

/**
 * Privacy: the agreement box keeps its state across dialogs, and its link opens the privacy page.
 */
public class PrivacyTest extends SdkTestCase {

    @Test
    public void agreementIsKeptAndLinkOpensThePrivacyPage() {
        launch();
        SDK007Plugin.getInstance().loginSDK();
        GameLoginDialog login = dialog(GameLoginDialog.class);
        CheckBox box = find(login, R.id.cb_sdk007_agree_agreement);
        // A fresh install starts with the agreement unticked.
        assertFalse(box.isChecked());
        box.performClick();
        // Ticking saves the choice to shared preferences, which is what the next dialog reads.
        assertTrue(SharedPreferencesUtils.getInstance().getPrivacyChecked(host));

        click(login, R.id.tv_sdk007_login_register);
        RegisterAccountDialog register = dialog(RegisterAccountDialog.class);
        assertTrue(((CheckBox) find(register, R.id.cb_sdk007_agree_agreement)).isChecked());

        click(register, R.id.tv_sdk007_privacy);
        PravacyDialog privacy = dialog(PravacyDialog.class);
        com.tencent.smtt.sdk.WebView page = privacy.findViewById(R.id.wb_sdk007_privacy);
        // The view is cast to the platform WebView so Robolectric can report the URL it last
        // loaded.
        assertEquals(server.baseUrl() + "/privacy", shadowOf((WebView) page.getView()).getLastLoadedUrl());
    }
}
