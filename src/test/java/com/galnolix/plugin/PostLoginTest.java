/*
 * Drives the gates that run right after a login against the test server: the real-name form for
 * adults and minors, the play ban for an account verified as a minor, and the once-a-day notice
 * page. Each test switches a gate on through the server's flags, logs in through the shared
 * SdkTestCase helpers and then checks which SDK dialog shows or closes.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.certificate.CertificateDialog;
import com.galnolix.plugin.core.certificate.ProhibitPlayDialog;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.login.AutoLoginDialog;
import com.galnolix.plugin.core.lib.user.NoticeWebDialog;
import com.galnolix.plugin.windows.BindPhoneDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The gates after login (CertificateManager.certificateSwitch): real name, play prohibited,
 * daily notice.
 */
public class PostLoginTest extends SdkTestCase {

    /**
     * An ID-card number whose middle part is the date ten years before today in yyyyMMdd form, so
     * it stays a minor's birth date on whatever day the tests run.
     */
    private static final String MINOR_ID = "110101" + LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234";

    /**
     * The SDK's switches are static, so they are reset along with the server's; otherwise a gate
     * left on would carry into later tests in the same run.
     */
    @After
    public void switchesOff() {
        server.realNameAuth = false;
        server.noticeSwitch = false;
        GameSDKConstant.isCertificate = false;
        GameSDKConstant.NoticeSwitch = false;
    }

    /** An adult passes; an account not registered on this device is not asked to bind a phone. */
    @Test
    public void adultRealNameClosesTheForm() {
        server.realNameAuth = true;
        loggedIn();
        CertificateDialog certificate = dialog(CertificateDialog.class);
        type(certificate, R.id.et_name, "张三");
        type(certificate, R.id.et_id_card, "110101199001011234");
        click(certificate, R.id.btn_platform_realname);
        waitFor(() -> !certificate.isShowing());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // An account not registered on this device is not asked to bind a phone.
        assertNull(showing(BindPhoneDialog.class));
        // The server's own record must now show the verified age status, not only the dialog
        // closing.
        String user = server.handle("/user/userInfo", map("token", JYLoginManager.getLoginToken()));
        assertTrue(user, user.contains("\"age_status\":\"1\""));
    }

    @Test
    public void minorOnTheFormIsProhibitedFromPlaying() {
        server.realNameAuth = true;
        loggedIn();
        CertificateDialog certificate = dialog(CertificateDialog.class);
        type(certificate, R.id.et_name, "李四");
        type(certificate, R.id.et_id_card, MINOR_ID);
        click(certificate, R.id.btn_platform_realname);
        dialog(ProhibitPlayDialog.class);
        // The ban replaces the form rather than stacking on top of it.
        assertFalse(certificate.isShowing());
    }

    @Test
    public void bannedAccountIsProhibitedAtLogin() {
        launch();
        String account = newAccount();
        String token = LoginTest.token(server.handle("/user/login", map("account", account, "password", "pass" + account)));
        // The account is verified as a minor on the server before the SDK logs in, so the gate
        // must refuse play at login without ever opening the form.
        server.handle("/user/realNameVerify", map("token", token, "id_card", MINOR_ID, "real_name", "李四"));
        pick(loginWithPassword(account), 0);
        dialog(ProhibitPlayDialog.class);
        assertNull(showing(CertificateDialog.class));
    }

    @Test
    public void noticeShowsAfterTheFirstLoginOfTheDayOnly() {
        server.noticeSwitch = true;
        loggedIn();
        NoticeWebDialog notice = dialog(NoticeWebDialog.class);
        // The notice's page is a wrapper view, and the platform WebView it returns is what
        // Robolectric can shadow to read the loaded URL.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) notice.findViewById(R.id.sdk007_web_notice)).getView();
        assertEquals(server.baseUrl() + "/notice", shadowOf(page).getLastLoadedUrl());
        notice.dismiss();

        SDK007Plugin.getInstance().loginSDK();
        dialog(AutoLoginDialog.class);
        // Time is moved past the auto-login dialog's wait so that it hands over to the account
        // chooser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        pick(dialog(AccountChooseDialog.class), 0);
        // Two successful login results mean the second login of the day has fully finished before
        // the notice is checked as absent.
        waitFor(() -> host.results.stream().filter(r -> r.startsWith("loginResult 1")).count() == 2);
        assertNull(showing(NoticeWebDialog.class));
    }
}
