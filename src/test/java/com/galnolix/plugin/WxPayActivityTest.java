package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnolix.plugin.core.lib.pay.JYWXPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The WeChat H5 pay activity: the pay page with the Referer, and pay links handed to WeChat.
 */
public class WxPayActivityTest extends SdkTestCase {

    @Test
    public void loadsThePayPageAndHandsPayLinksToWeChat() {
        launch();
        String url = server.baseUrl() + "/wxpay?order_sn=SO1";
        Intent intent = new Intent(host, JYWXPayActivity.class).putExtra("wxPayUrl", url).putExtra("orderId", "SO1");
        JYWXPayActivity pay = Robolectric.buildActivity(JYWXPayActivity.class, intent).setup().get();
        WebView web = pay.findViewById(R.id.sdk007_pay_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(server.baseUrl(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        while (shadowOf(pay).getNextStartedActivity() != null) {
            // the host's launch asked for permissions; only what the pay page starts counts
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = "weixin://wap/pay?prepayid=SO1";
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertNull(shadowOf(pay).getNextStartedActivity());

        install("com.tencent.mm");
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }
}
