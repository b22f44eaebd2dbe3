/*
 * Checks hand-offs between SDK parts. One test registers from both pages of the register dialog.
 * Another checks that a created role carries the current sub-account id locally and to the server.
 * A third has the float panel's JS bridge switch the sub-account. Each test checks the local state
 * and what the test server recorded.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;

import org.junit.Test;

/**
 * The places where the first commit's own code was not joined.
 */
public class JoinsTest extends SdkTestCase {

    @Test
    public void phoneTabRegisterLinkRegistersOnBothPages() {
        launch();
        SDK007Plugin.getInstance().loginSDK();
        GameLoginDialog login = dialog(GameLoginDialog.class);
        click(login, R.id.tv_sdk007_login_register);
        RegisterAccountDialog register = dialog(RegisterAccountDialog.class);
        // Builds an eleven-digit number starting 139: a remainder below 90000000 plus 10000000
        // always has eight digits, e.g. 12345678 gives 22345678 and so 13922345678.
        String byPhonePage = "139" + (10000000 + System.nanoTime() % 90000000);
        agree(register);
        type(register, R.id.sdk007_register_account, byPhonePage);
        type(register, R.id.sdk007_register_pwd1, "secret1");
        type(register, R.id.sdk007_register_pwd2, "secret1");
        click(register, R.id.btn_platform_register_ph);
        waitFor(() -> !register.isShowing());
        assertTrue(server.handle("/user/login", map("account", byPhonePage, "password", "secret1")).contains("\"code\":200"));

        click(login, R.id.tv_sdk007_login_register);
        RegisterAccountDialog again = dialog(RegisterAccountDialog.class);
        // Switches to the account page before typing, so this registration goes through
        // btn_platform_register rather than the phone-page button.
        click(again, R.id.tv_sdk007_register_toAccount);
        String byAccountPage = "acct" + System.nanoTime() % 100000000;
        agree(again);
        type(again, R.id.sdk007_register_account, byAccountPage);
        type(again, R.id.sdk007_register_pwd1, "secret2");
        type(again, R.id.sdk007_register_pwd2, "secret2");
        click(again, R.id.btn_platform_register);
        // Account registration leads straight on to the sub-account chooser and closes both the
        // register and login dialogs.
        dialog(AccountChooseDialog.class);
        assertFalse(again.isShowing());
        assertFalse(login.isShowing());
    }

    @Test
    public void savedRoleCarriesTheSubAccount() {
        loggedIn();
        SDK007Plugin.getInstance().roleCreate(map("role_id", "r1", "role_name", "hero"));
        String smallId = JYWanUserInfo.getUserInfo(host).getSmall_id();
        // The sub-account id saved at login must reach both the local player role and the role the
        // server stores as small_uid.
        assertEquals(smallId, PlayerRoleManager.getPlayerRole().getSmallId());
        waitFor(() -> !server.roles().isEmpty() && "r1".equals(server.roles().get(server.roles().size() - 1).get("role_id")));
        assertEquals(smallId, server.roles().get(server.roles().size() - 1).get("small_uid"));
    }

    @Test
    public void floatPanelSwitchesSubAccountAfterPasswordLogin() {
        loggedIn();
        String json = server.handle("/user/addSmall", map("token", JYLoginManager.getLoginToken(), "nickname", "second"));
        // The greedy prefix makes this take the last "id" in the reply.
        String id = json.replaceAll(".*\"id\":(\\d+).*", "$1");

        // Message type 5 with the new id makes the panel switch sub-account. The host is expected
        // to get a logout result first, then a login result naming that id.
        bridge(openPanel()).jsCallAndroid("{\"type\":5,\"data\":{\"id\":" + id + ",\"nickname\":\"second\"}}");
        waitFor(() -> lastResult().startsWith("loginResult"));
        assertTrue(host.results.contains("logoutResult 1 切换小号"));
        assertTrue(lastResult(), lastResult().contains("plugin_userId=" + id));
        UserInfo user = JYWanUserInfo.getUserInfo(host);
        assertEquals(id, user.getSmall_id());
    }
}
