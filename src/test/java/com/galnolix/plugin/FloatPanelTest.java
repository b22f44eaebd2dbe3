/*
 * Tests the float panel from login onward. It checks the URL the panel's page loads, then drives
 * each bridge message type and checks the dialog or result it causes. It also checks how the
 * page's WebView client handles links to its own site and to other sites.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.pay.PayQrCodeDialog;
import com.galnolix.plugin.core.lib.user.JYwanFloatDialog;
import com.galnolix.plugin.core.lib.user.NoticeWebDialog;
import com.galnolix.plugin.core.lib.user.SDK007VipDialog;
import com.galnolix.plugin.windows.H5GameJsInterface;

import org.junit.Test;

/**
 * The float ball's H5 panel and the messages its page sends through the androidUtils bridge.
 */
public class FloatPanelTest extends SdkTestCase {

    @Test
    public void panelOpensOnTheSessionsPageAndRunsItsMessages() {
        loggedIn();
        JYwanFloatDialog panel = openPanel();
        String url = shadowOf(page(panel)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiConstant.FLOAT_URL + "/#/index?"));
        // The value is wrapped in "&" on both sides, so the check matches the exact id and token
        // values and not just a prefix of them.
        assertTrue(url, url.contains("&id=" + JYWanUserInfo.getUserInfo(host).getSmall_id() + "&"));
        assertTrue(url, url.contains("&token=" + JYLoginManager.getLoginToken() + "&"));
        H5GameJsInterface bridge = bridge(panel);

        bridge.jsCallAndroid("{\"type\":1,\"data\":{\"pay_amount\":6,\"pay_way\":1}}");
        // Each dialog a message opens is dismissed so that the next lookup finds only the newly
        // opened dialog.
        dialog(PayQrCodeDialog.class).dismiss();

        bridge.jsCallAndroid("{\"type\":2,\"data\":{\"product_id\":1}}");
        SDK007VipDialog vip = dialog(SDK007VipDialog.class);
        // The amount shown is the price the server gives for product 1, written with two decimals.
        assertEquals("30.00", ((TextView) find(vip, R.id.tv_9b_pay_amount)).getText().toString());
        click(vip, R.id.sdk007_btn_pay);
        dialog(PayQrCodeDialog.class).dismiss();

        bridge.jsCallAndroid("{\"type\":6}");
        dialog(NoticeWebDialog.class).dismiss();

        bridge.jsCallAndroid("{\"type\":3}");
        // idle lets the queued close run before the panel is checked.
        idle();
        assertFalse(panel.isShowing());

        // The panel from before was closed by type 3, so a new one is opened to send type 4.
        bridge(openPanel()).jsCallAndroid("{\"type\":4}");
        idle();
        assertEquals("logoutResult 1 token失效", lastResult());
    }

    @Test
    public void panelPageKeepsItsBridgeToItsOwnSite() {
        loggedIn();
        WebView page = page(openPanel());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(page).getWebViewClient();
        String own = ApiConstant.FLOAT_URL + "/#/vip";
        // A link to the panel's own site is handled by loading it into the same page.
        assertTrue(client.shouldOverrideUrlLoading(page, own));
        assertEquals(own, shadowOf(page).getLastLoadedUrl());

        String other = "https://example.com/news";
        assertTrue(client.shouldOverrideUrlLoading(page, other));
        // A link to another site leaves the page where it was and is passed to an ACTION_VIEW
        // intent instead.
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(other, opened.getDataString());
    }
}
