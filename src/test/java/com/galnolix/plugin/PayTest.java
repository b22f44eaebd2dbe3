/*
 * Covers the game's pay flow through the SDK's dialogs against the test server. It checks login
 * and parameters, the pay page's order and balance, and a refused balance pay. It also covers the
 * Alipay app, QR-code polling on a controlled RxJava clock, WeChat H5 checked on resume, coupon
 * and welfare-coin repricing, and forced phone binding. Most tests start from payPage(), and the
 * static switches a test changes are reset after each test.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.pay.JYPayDialog;
import com.galnolix.plugin.core.lib.pay.JYPayTipsDialog;
import com.galnolix.plugin.core.lib.pay.JYWanPayPresenter;
import com.galnolix.plugin.core.lib.pay.Pay007Dialog;
import com.galnolix.plugin.core.lib.pay.Pay007WebViewDialog;
import com.galnolix.plugin.core.lib.pay.PayQrCodeDialog;
import com.galnolix.plugin.core.lib.pay.SDKCouponListDialog;
import com.galnolix.plugin.core.lib.pay.SDKCouponTipsDialog;
import com.galnolix.plugin.core.lib.pay.WelfareTipsDialog;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.windows.BindPhoneDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.suny.io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.suny.io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The game's pay: order, pay page, balance, Alipay app, QR code, WeChat H5, coupons, welfare coins.
 */
public class PayTest extends SdkTestCase {

    @After
    public void resetSwitches() {
        GameSDKConstant.isForceBindPhone = false;
        // Removes the computation-scheduler handler set by the QR test, so later tests run on real
        // timing.
        RxJavaPlugins.reset();
    }

    @Test
    public void payNeedsLoginAndValidParameters() {
        launch();
        SDK007Plugin.getInstance().doPay(order());
        // Before login the pay call answers at once with -1 and the message asking for
        // initialisation or login.
        assertEquals("payResult -1 请先进行初始化或登录 null", lastResult());

        loggedIn();
        // With a role reported as in payPage(), a missing money key must be refused with a toast
        // and no pay page.
        SDK007Plugin.getInstance().roleCreate(map("role_id", "r1"));
        Map<String, String> noMoney = order();
        noMoney.remove("money");
        SDK007Plugin.getInstance().doPay(noMoney);
        idle();
        assertEquals("订单参数不正确", ShadowToast.getTextOfLatestToast());
        assertNull(showing(JYPayDialog.class));
    }

    @Test
    public void payPageShowsTheServersOrderAndBalance() {
        JYPayDialog page = payPage();
        // A 6-yuan order with nothing applied: amount and final money are both 6.00, the platform
        // balance is 0.00, and one usable coupon is offered.
        assertEquals("6.00", text(page, R.id.tv_sdk007_pay_amount_tv));
        assertEquals("6.00", text(page, R.id.tv_pay_final_money));
        assertEquals("0.00", text(page, R.id.sdk007_pay_7bi_tv));
        assertEquals("优惠券：1张可用>", text(page, R.id.sdk007_pay_discount_tv));
    }

    @Test
    public void balancePayShowsTheServersRefusal() throws Exception {
        JYPayDialog page = payPage();
        click(page, R.id.sdk007_btn_pay);
        Pay007Dialog confirm = dialog(Pay007Dialog.class);
        assertEquals("充值金额：6.00元", text(confirm, R.id.sdk007_pay_cost_tv));
        click(confirm, R.id.sdk007_btn_pay);
        // The balance is zero, so the server's insufficient-balance refusal shows as a toast and
        // no success result arrives.
        waitFor(() -> "平台币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.results.stream().anyMatch(r -> r.startsWith("payResult 1")));
    }

    @Test
    public void alipayAppAnswersUnpaid() {
        JYPayDialog page = payPage();
        // With the Alipay package installed the app path is taken; the expected outcome is a
        // user-cancelled failure toast and no QR dialog.
        install("com.eg.android.AlipayGphone");
        payWith(page, R.id.sdk007_pay_alipay);
        waitFor(() -> "支付宝支付失败：用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(showing(PayQrCodeDialog.class));
    }

    @Test
    public void qrCodePayTimesOutUnpaidAndReportsAPaidOrder() throws Exception {
        // TestScheduler stands in for the computation scheduler, so the QR timeout and polling
        // move only when the test advances the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        JYPayDialog page = payPage();
        // No Alipay package is installed in this test, so the same button leads to the QR code
        // dialog.
        payWith(page, R.id.sdk007_pay_alipay);
        PayQrCodeDialog qr = dialog(PayQrCodeDialog.class);
        String url = scan(qr);
        assertTrue(url, url.startsWith(server.baseUrl() + "/qr?order_sn="));
        // Thirty seconds without payment closes the dialog with a timeout toast.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor(() -> "时间超时".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(qr.isShowing());

        click(page, R.id.sdk007_btn_pay);
        PayQrCodeDialog again = dialog(PayQrCodeDialog.class);
        // Marks the order scanned earlier as paid; 9 skips the length of order_sn=. The second
        // dialog's polling must see the payment within 1.5 seconds of clock time.
        server.paid.add(url.substring(url.indexOf("order_sn=") + 9));
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        waitFor(() -> lastResult().startsWith("payResult"));
        assertEquals("payResult 1 支付成功 Bundle[{}]", lastResult());
        assertFalse(again.isShowing());
        assertFalse(page.isShowing());
    }

    @Test
    public void wechatH5PayIsCheckedWhenTheGameResumes() throws Exception {
        JYPayDialog page = payPage();
        install("com.tencent.mm");
        payWith(page, R.id.sdk007_pay_wechat);
        Pay007WebViewDialog h5 = dialog(Pay007WebViewDialog.class);
        WebView web = find(h5, R.id.sdk007_pay_wv);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/wxpay?order_sn="));
        // The H5 page must be loaded with the server's base URL as its Referer.
        assertEquals(server.baseUrl(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // Resuming the game triggers the status check; the order is still unpaid, so the H5 dialog
        // closes with a failure toast.
        SDK007Plugin.getInstance().onResume(host);
        waitFor(() -> !h5.isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        click(page, R.id.sdk007_btn_pay);
        dialog(Pay007WebViewDialog.class);
        // The same order is now paid, so the next resume reports success.
        server.paid.add(url.substring(url.indexOf("order_sn=") + 9));
        SDK007Plugin.getInstance().onResume(host);
        waitFor(() -> lastResult().startsWith("payResult"));
        assertEquals("payResult 1 支付成功 Bundle[{}]", lastResult());
    }

    @Test
    public void couponsListRepriceAndToggleTheOrder() {
        JYPayDialog page = payPage();
        click(page, R.id.sdk007_pay_discount_tv);
        SDKCouponListDialog list = dialog(SDKCouponListDialog.class);
        // For this 6-yuan order the server offers one usable coupon and one unusable coupon.
        waitFor(() -> "*可选用1张".equals(text(list, R.id.tv_available_count)));
        assertEquals("*不可选用1张", text(list, R.id.tv_not_available_count));
        click(list, R.id.iv_title_bar_tips);
        dialog(SDKCouponTipsDialog.class).dismiss();
        // Taking the usable coupon applies spend 6 save 1, so 6.00 becomes 5.00.
        tapCoupon(list);
        waitFor(() -> "5.00".equals(text(page, R.id.tv_sdk007_pay_amount_tv)));
        assertEquals("5.00", text(page, R.id.tv_pay_final_money));
        assertEquals("优惠券：满6减1", text(page, R.id.sdk007_pay_discount_tv));

        click(page, R.id.sdk007_pay_discount_tv);
        SDKCouponListDialog again = dialog(SDKCouponListDialog.class);
        // The reopened list shows the applied coupon as its single usable entry; tapping it again
        // removes the coupon and restores 6.00.
        waitFor(() -> ((LinearLayout) find(again, R.id.availableGroup)).getChildCount() == 1);
        tapCoupon(again);
        waitFor(() -> "6.00".equals(text(page, R.id.tv_sdk007_pay_amount_tv)));
        assertEquals("优惠券：1张可用>", text(page, R.id.sdk007_pay_discount_tv));
    }

    @Test
    public void couponListShownAgainBringsBackTheGroupItHid() {
        loggedIn();
        // Built directly instead of from the pay page, so one dialog instance can be shown for two
        // orders in turn.
        SDKCouponListDialog list = new SDKCouponListDialog(host);
        list.setOrder_sn(newOrder("1"));
        list.show();
        // A 1-yuan order has no usable coupon, so the usable group is gone from the view; showing
        // a 6-yuan order must bring it back.
        waitFor(() -> find(list, R.id.availableGroup) == null);
        list.dismiss();
        list.setOrder_sn(newOrder("6"));
        list.show();
        waitFor(() -> find(list, R.id.availableGroup) != null);
        assertEquals("*可选用1张", text(list, R.id.tv_available_count));
    }

    @Test
    public void welfareCoinsRepriceTheOrder() {
        JYPayDialog page = payPage();
        click(page, R.id.sdk007_welfare_amount_tv);
        // Tapping the welfare row applies 3.00 in welfare coins, taking 6.00 down to 3.00.
        waitFor(() -> "3.00".equals(text(page, R.id.tv_sdk007_pay_amount_tv)));
        assertEquals("福利币：-3.00", text(page, R.id.sdk007_welfare_amount_tv));
        click(page, R.id.sdk007_welfare_amount_tips);
        dialog(WelfareTipsDialog.class);
    }

    @Test
    public void payParametersNeedEveryKeyNonEmpty() {
        assertTrue(JYWanPayPresenter.checkParams(order()));
        // Each of the four keys is tried both missing and as an empty string, and both must fail
        // the check.
        for (String key : new String[]{"cpOrderId", "money", "productId", "productName"}) {
            Map<String, String> missing = order();
            missing.remove(key);
            Map<String, String> empty = order();
            empty.put(key, "");
            assertFalse(key, JYWanPayPresenter.checkParams(missing));
            assertFalse(key, JYWanPayPresenter.checkParams(empty));
        }
    }

    @Test
    public void forcedPhoneBindingComesBeforeAnyOrder() {
        loggedIn();
        SDK007Plugin.getInstance().roleCreate(map("role_id", "r1"));
        // With binding forced, the bind-phone dialog must appear and no pay page may open.
        GameSDKConstant.isForceBindPhone = true;
        SDK007Plugin.getInstance().doPay(order());
        dialog(BindPhoneDialog.class);
        idle();
        assertNull(showing(JYPayDialog.class));
    }

    @Test
    public void installedAppsAreSeen() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppUtil.isAliPayInstalled(context));
        assertFalse(AppUtil.isWxInstalled(context));
        install("com.eg.android.AlipayGphone");
        install("com.tencent.mm");
        assertTrue(AppUtil.isAliPayInstalled(context));
        assertTrue(AppUtil.isWxInstalled(context));
        // Nothing is installed at first; after install both checks turn true, while a package that
        // was never installed stays false.
        assertFalse(AppUtil.isInstallApp(context, "com.seven.sy"));
    }

    @Test
    public void savedAccountListToleratesEmptyAndBadJson() {
        // Null, empty text, malformed JSON and a lone object instead of an array all give an empty
        // list.
        assertTrue(GsonUtil.jsonToArray(null).isEmpty());
        assertTrue(GsonUtil.jsonToArray("").isEmpty());
        assertTrue(GsonUtil.jsonToArray("{not json").isEmpty());
        assertTrue(GsonUtil.jsonToArray("{\"account\":\"a\"}").isEmpty());
    }

    private static String newOrder(String amount) {
        // Creates an order on the server for the given amount and returns its order_sn, so the
        // coupon list can be tested without the pay page.
        String reply = server.handle("/user/order", map("token", JYLoginManager.getLoginToken(), "amount", amount));
        return reply.replaceAll(".*\"order_sn\":\"([^\"]+)\".*", "$1");
    }

    private static Map<String, String> order() {
        // The four keys the parameter test removes one by one, with money 6 to match the 6.00 the
        // pages expect.
        return map("cpOrderId", "cp1", "money", "6", "productId", "p1", "productName", "60钻石");
    }

    /**
     * Logged in with a role reported, the game pays 6 yuan; the page is shown with the balance reply.
     */
    private JYPayDialog payPage() {
        loggedIn();
        SDK007Plugin.getInstance().roleCreate(map("role_id", "r1"));
        SDK007Plugin.getInstance().doPay(order());
        JYPayDialog page = dialog(JYPayDialog.class);
        // Waits for the welfare row's label, the sign that the balance reply has reached the page.
        waitFor(() -> text(page, R.id.sdk007_welfare_amount_tv).contains("使用福利币"));
        return page;
    }

    /**
     * Picks the way and pays; the first tap only shows the pay tips, so the player taps again.
     */
    private static void payWith(JYPayDialog page, int way) {
        click(page, way);
        click(page, R.id.sdk007_btn_pay);
        click(dialog(JYPayTipsDialog.class), R.id.sdk007_btn_ok);
        click(page, R.id.sdk007_btn_pay);
    }

    private static void tapCoupon(SDKCouponListDialog list) {
        LinearLayout usable = find(list, R.id.availableGroup);
        // Taps the first usable coupon's clickable group, then idles so the choice is applied.
        usable.getChildAt(0).findViewById(R.id.game_coupon_group).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) find(dialog, id)).getText().toString();
    }

    /**
     * What the player's phone reads from the QR code.
     */
    private static String scan(PayQrCodeDialog qr) throws Exception {
        ImageView code = find(qr, R.id.sdk007_iv_pay_QrCode);
        // Reads the shown bitmap's ARGB pixels and decodes them with ZXing's QR reader, returning
        // the encoded text.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
