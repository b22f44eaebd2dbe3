/*
 * Tests account flows that come before and after a login against the SDK test server: resetting a
 * forgotten password by SMS, binding a phone after real-name checking, an explicit logout, and a
 * token that the server drops. Each test drives the dialogs by their view ids and waits on the
 * host's last reported result or on dialog visibility. Server switches, static SDK flags and
 * RxJava hooks that a test changes are put back after it runs.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.certificate.CertificateDialog;
import com.galnolix.plugin.core.lib.account.PwdForgetDialog;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.account.ResetPwdDialog;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.login.AutoLoginDialog;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;
import com.galnolix.plugin.core.lib.user.JYwanFloatDialog;
import com.galnolix.plugin.windows.BindPhoneDialog;
import com.suny.io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.suny.io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

/**
 * The account around a login: password reset, phone binding, logout and the token watch.
 */
public class AccountTest extends SdkTestCase {

    @After
    public void switchesOff() {
        // Each reset keeps one test's setting from leaking into the next. Resetting RxJavaPlugins
        // removes the fake computation clock that the token test installs.
        server.realNameAuth = false;
        GameSDKConstant.isCertificate = false;
        RxJavaPlugins.reset();
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String phone = LoginTest.newPhone();
        // An SMS login first creates the account, so that the password reset later has an existing
        // phone to work on.
        server.handle("/user/sendSms", map("phone", phone));
        server.handle("/user/phoneRegisterLogin", map("phone", phone, "code", server.smsCode(phone)));
        launch();
        SDK007Plugin.getInstance().loginSDK();
        GameLoginDialog login = dialog(GameLoginDialog.class);
        click(login, R.id.tv_change_type);
        agree(login);
        click(login, R.id.tv_sdk007_verify_code);

        PwdForgetDialog forget = dialog(PwdForgetDialog.class);
        type(forget, R.id.sdk007_forget_phone, phone);
        click(forget, R.id.tv_sdk007_verify_code);
        TextView tips = find(forget, R.id.sdk007_tv_modify_pwd_tips);
        // The tips show the phone masked between its third and eighth characters. For example,
        // "13812345678" should appear as "138****5678".
        waitFor(() -> tips.getText().toString().contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        type(forget, R.id.sdk007_forget_verify_code, server.smsCode(phone));
        click(forget, R.id.sdk007_btn_next);
        ResetPwdDialog reset = dialog(ResetPwdDialog.class);
        assertFalse(forget.isShowing());
        type(reset, R.id.et_sdk007_reset_pwd_first, "newpass1");
        type(reset, R.id.et_sdk007_reset_pwd_second, "newpass1");
        click(reset, R.id.sdk007_btn_confirm);
        waitFor(() -> !reset.isShowing());

        // The login dialog is still on the type chosen before the reset, so the new password is
        // entered in its second field.
        type(login, R.id.edt_sdk007_login_phone, phone);
        type(login, R.id.edt_sdk007_login_verify, "newpass1");
        click(login, R.id.btn_platform_login);
        pick(dialog(AccountChooseDialog.class), 0);
        waitFor(() -> lastResult().startsWith("loginResult 1"));
    }

    /** Real-name success sends an account registered on this device on to binding a phone. */
    @Test
    public void accountRegisteredHereBindsAPhoneAfterRealName() {
        server.realNameAuth = true;
        launch();
        SDK007Plugin.getInstance().loginSDK();
        click(dialog(GameLoginDialog.class), R.id.tv_sdk007_login_register);
        RegisterAccountDialog register = dialog(RegisterAccountDialog.class);
        click(register, R.id.tv_sdk007_register_toAccount);
        agree(register);
        // nanoTime modulo 10^8 adds up to eight digits, which keeps the account name unused across
        // runs.
        type(register, R.id.sdk007_register_account, "here" + System.nanoTime() % 100000000);
        type(register, R.id.sdk007_register_pwd1, "secret1");
        type(register, R.id.sdk007_register_pwd2, "secret1");
        click(register, R.id.btn_platform_register);
        pick(dialog(AccountChooseDialog.class), 0);

        CertificateDialog certificate = dialog(CertificateDialog.class);
        type(certificate, R.id.et_name, "张三");
        type(certificate, R.id.et_id_card, "110101199001011234");
        click(certificate, R.id.btn_platform_realname);
        BindPhoneDialog bind = dialog(BindPhoneDialog.class);
        assertFalse(certificate.isShowing());

        String phone = LoginTest.newPhone();
        type(bind, R.id.sdk007_et_bind_phone, phone);
        click(bind, R.id.tv_sdk007_verify_code);
        // The code is requested asynchronously, so the test waits until the server holds a code
        // for this phone.
        waitFor(() -> server.smsCode(phone) != null);
        type(bind, R.id.sdk007_et_verify_code, server.smsCode(phone));
        click(bind, R.id.sdk007_tv_bind_phone);
        waitFor(() -> !bind.isShowing());
        assertTrue(GameSDKConstant.isPhoneBind);
        String user = server.handle("/user/userInfo", map("token", JYLoginManager.getLoginToken()));
        // The user record from the server must now carry the bound phone, which confirms the
        // binding reached the server and not only the local flag.
        assertTrue(user, user.contains("\"phone\":\"" + phone + "\""));
    }

    /** Logout answers -1 before login; after it, the server forgets the token and login asks again. */
    @Test
    public void logoutEndsTheSession() {
        launch();
        SDK007Plugin.getInstance().logout();
        // Before any login the answer arrives synchronously, so the test checks it without
        // waiting.
        assertEquals("logoutResult -1 未登录", lastResult());

        pick(loginWithPassword(newAccount()), 0);
        waitFor(() -> lastResult().startsWith("loginResult 1"));
        String token = JYLoginManager.getLoginToken();
        SDK007Plugin.getInstance().logout();
        waitFor(() -> lastResult().equals("logoutResult 1 注销成功"));
        // The token saved before logout must now be refused by the server with code 401.
        assertTrue(server.handle("/user/userInfo", map("token", token)).contains("\"code\":401"));

        SDK007Plugin.getInstance().loginSDK();
        dialog(GameLoginDialog.class);
        // Once the session has ended, the next login shows the manual dialog and no
        // automatic-login dialog.
        assertNull(showing(AutoLoginDialog.class));
    }

    @Test
    public void droppedTokenLogsOutAtTheNextPollAndClosesTheDialogs() {
        TestScheduler clock = new TestScheduler();
        // The hook has to be installed before loggedIn so that the token poll is scheduled on the
        // fake clock and can be stepped by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        loggedIn();
        host.findViewById(R.id.sdk007_float_icon).performClick();
        JYwanFloatDialog panel = dialog(JYwanFloatDialog.class);

        // The token is dropped on the server side only, so the plug-in can learn of it only
        // through its poll.
        server.handle("/user/logout", map("token", JYLoginManager.getLoginToken()));
        // Moving the fake clock forward 15 seconds lets the poll run. The test then expects the
        // logout result, the open panel closed and the login flag cleared.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        waitFor(() -> lastResult().equals("logoutResult 1 token失效"));
        assertFalse(panel.isShowing());
        assertFalse(GameSDKConstant.isLogin);
    }
}
