/*
 * Drives each login route through the real dialogs against the test server: phone code, password,
 * the saved-account welcome, the box app's broadcast, and adding a sub-account in the chooser.
 * Most tests end by reading plugin_* values from the host's last login result with bundle().
 * Server state such as sub-accounts and real-name data is set up with server.handle before the UI
 * is touched.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.login.AddAccountDialog;
import com.galnolix.plugin.core.lib.login.AutoLoginDialog;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The ways into the game: phone code, password, saved account, box app; the sub-account chooser.
 */
public class LoginTest extends SdkTestCase {

    @Test
    public void phoneCodeLoginReportsThePickedSubAccountAndItsAgeStatus() {
        String phone = newPhone();
        server.handle("/user/sendSms", map("phone", phone));
        // Registers the phone on the server first, so it already has a token for adding a second
        // sub-account and real-name data.
        String token = token(server.handle("/user/phoneRegisterLogin", map("phone", phone, "code", server.smsCode(phone))));
        String second = id(server.handle("/user/addSmall", map("token", token, "nickname", "second")));
        server.handle("/user/realNameVerify", map("token", token, "id_card", "110101199001011234", "real_name", "张三"));

        launch();
        SDK007Plugin.getInstance().loginSDK();
        GameLoginDialog login = dialog(GameLoginDialog.class);
        agree(login);
        type(login, R.id.edt_sdk007_login_phone, phone);
        click(login, R.id.tv_sdk007_verify_code);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode(phone);
        // Types a code that is surely wrong: the real one plus one, wrapped to six digits, e.g.
        // 123456 becomes 123457 and 999999 becomes 000000.
        type(login, R.id.edt_sdk007_login_verify, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(login, R.id.btn_platform_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(showing(AccountChooseDialog.class));

        type(login, R.id.edt_sdk007_login_verify, code);
        click(login, R.id.btn_platform_login);
        // Index 1 is the second sub-account, so plugin_userId must be its id, not the first one's.
        pick(dialog(AccountChooseDialog.class), 1);
        waitFor(() -> lastResult().startsWith("loginResult"));
        assertTrue(lastResult(), lastResult().startsWith("loginResult 1 登录成功"));
        assertEquals(second, bundle("plugin_userId"));
        assertEquals("1", bundle("plugin_ageStatus"));
        assertFalse(login.isShowing());
    }

    @Test
    public void passwordLoginReportsTheSubAccount() {
        loggedIn();
        // id() takes the first "id" in the list, which is the sub-account this login is expected
        // to report.
        String first = id(server.handle("/user/smallLists", map("token", JYLoginManager.getLoginToken())));
        assertTrue(lastResult(), lastResult().startsWith("loginResult 1 登录成功"));
        assertEquals(first, bundle("plugin_userId"));
    }

    @Test
    public void nextLoginUsesTheSavedAccountAfterTheWelcomeDelay() {
        String account = loggedIn();
        SDK007Plugin.getInstance().loginSDK();
        AutoLoginDialog auto = dialog(AutoLoginDialog.class);
        // A saved account gets the welcome dialog instead of the login form or the chooser.
        assertEquals(account + "，欢迎回来", ((TextView) find(auto, R.id.sdk007_auto_account_tv)).getText().toString());
        assertNull(showing(GameLoginDialog.class));
        assertNull(showing(AccountChooseDialog.class));

        // Advances the main looper 2.5 seconds, past the welcome delay, after which the chooser
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        pick(dialog(AccountChooseDialog.class), 0);
        // Two successful login results are expected: the one from loggedIn() and this automatic
        // one.
        waitFor(() -> host.results.stream().filter(r -> r.startsWith("loginResult 1")).count() == 2);
        assertFalse(auto.isShowing());
    }

    @Test
    public void switchingAccountDuringTheWelcomeDelayStopsTheAutoLogin() throws Exception {
        loggedIn();
        String token = JYLoginManager.getLoginToken();
        SDK007Plugin.getInstance().loginSDK();
        click(dialog(AutoLoginDialog.class), R.id.sdk007_auto_switch_tv);
        dialog(GameLoginDialog.class);
        // Runs past the welcome delay; the sleep and idle give a late auto-login time to change
        // the token, which must stay the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Thread.sleep(500);
        idle();
        assertEquals(token, JYLoginManager.getLoginToken());
    }

    @Test
    public void boxAppBroadcastTokenLogsIn() {
        launch();
        String account = newAccount();
        String token = token(server.handle("/user/login", map("account", account, "password", "pass" + account)));
        SDK007Plugin.getInstance().loginSDK();
        GameLoginDialog login = dialog(GameLoginDialog.class);
        click(login, R.id.sdk007_app_login);

        // Sends the broadcast that the app-login path answers, with a token the server issued.
        host.sendBroadcast(new Intent("sy007.com.seven.sy.login").putExtra("sdk_token", token));
        pick(dialog(AccountChooseDialog.class), 0);
        waitFor(() -> lastResult().startsWith("loginResult"));
        assertTrue(lastResult(), lastResult().startsWith("loginResult 1 登录成功"));
        assertEquals(token, bundle("plugin_token"));
    }

    @Test
    public void addedSubAccountIsListedAndCanBePicked() {
        launch();
        AccountChooseDialog chooser = loginWithPassword(newAccount());
        click(chooser, R.id.sdk007_btn_tv_add_account);
        AddAccountDialog add = dialog(AddAccountDialog.class);
        type(add, R.id.sdk007_edt_account_name, "second");
        click(add, R.id.sdk007_tv_add_account);
        waitFor(() -> !add.isShowing());

        ListView list = find(chooser, R.id.rv_account_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The shadow lays out the list rows so that getChildAt(1) returns a real row.
        shadowOf(list).populateItems();
        assertEquals("second", ((TextView) list.getChildAt(1).findViewById(R.id.tv_mch_small_account)).getText().toString());
        pick(chooser, 1);
        waitFor(() -> lastResult().startsWith("loginResult"));
        String smalls = server.handle("/user/smallLists", map("token", JYLoginManager.getLoginToken()));
        assertEquals(smalls.replaceAll(".*\"id\":(\\d+),\"nickname\":\"second\".*", "$1"), bundle("plugin_userId"));
    }

    /** A value of the plugin_* bundle in the host's last login result. */
    private String bundle(String key) {
        // Matches key= after a '{' or a space and takes the text up to the next ',' or '}'; e.g.
        // Bundle[{plugin_userId=42, plugin_token=t}] gives 42 for plugin_userId.
        return lastResult().replaceAll(".*[{ ]" + key + "=([^,}]*).*", "$1");
    }

    static String newPhone() {
        // 139 followed by an eight-digit number from 10000000 to 99999999.
        return "139" + (10000000 + System.nanoTime() % 90000000);
    }

    static String token(String json) {
        return json.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    static String id(String json) {
        // The lazy .*? makes this return the first "id" in the reply.
        return json.replaceAll(".*?\"id\":(\\d+).*", "$1");
    }
}
