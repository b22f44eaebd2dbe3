/*
 * Tests the checks in the login, register and reset-password forms that fail with a toast before
 * any request is made, and also checks the phone-number rule behind them. Each case fills the
 * fields, presses the form's button and compares the latest toast text.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.account.ResetPwdDialog;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The form checks that answer with a toast before any request.
 * OnMultiClickListener is instrumented so that its clock is the test's fake clock (SdkTestCase.click).
 */
public class FormChecksTest extends SdkTestCase {

    /**
     * Values are paired with fields by index, so there must be at least as many values as fields.
     * Typing replaces each field's contents, so one case does not carry over into the next.
     */
    private static String fillAndSubmit(Dialog dialog, int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            type(dialog, fields[i], values[i]);
        }
        click(dialog, button);
        return ShadowToast.getTextOfLatestToast();
    }

    /** JYWanLoginModel: doLoginByPhone, then doLoginByAccount (the phone tab's password mode). */
    @Test
    public void loginForm() {
        launch();
        SDK007Plugin.getInstance().loginSDK();
        GameLoginDialog login = dialog(GameLoginDialog.class);
        agree(login);
        int[] fields = {R.id.edt_sdk007_login_phone, R.id.edt_sdk007_login_verify};
        int button = R.id.btn_platform_login;
        // The order of the checks matters: an empty code is reported before the phone format is
        // checked. The next case sends a number that fails the format, and the one after sends a
        // five-digit code.
        assertEquals("未输入手机号或验证码", fillAndSubmit(login, button, fields, "13812345678", ""));
        assertEquals("请检查手机号码是否正确", fillAndSubmit(login, button, fields, "12812345678", "123456"));
        assertEquals("验证码错误", fillAndSubmit(login, button, fields, "13812345678", "12345"));
        // After the switch, the same two fields take an account and a password, so the
        // password-mode checks reuse the fields array.
        click(login, R.id.tv_change_type);
        assertEquals("账号密码不能为空", fillAndSubmit(login, button, fields, "", "secret1"));
        assertEquals("账号密码应该长度应该大于6位", fillAndSubmit(login, button, fields, "player1", "12345"));
    }

    /** JYRegisterModel.registerAccount, from the login dialog's register link. */
    @Test
    public void registerForm() {
        launch();
        SDK007Plugin.getInstance().loginSDK();
        click(dialog(GameLoginDialog.class), R.id.tv_sdk007_login_register);
        RegisterAccountDialog register = dialog(RegisterAccountDialog.class);
        agree(register);
        int[] fields = {R.id.sdk007_register_account, R.id.sdk007_register_pwd1, R.id.sdk007_register_pwd2};
        int button = R.id.btn_platform_register_ph;
        assertEquals("账号密码不能为空", fillAndSubmit(register, button, fields, "player1", "secret1", ""));
        assertEquals("两次密码不相同", fillAndSubmit(register, button, fields, "player1", "secret1", "secret2"));
        // The passwords match here, so the length rule rejects the five-character account "play1".
        assertEquals("账号密码应该长度应该大于6位", fillAndSubmit(register, button, fields, "play1", "secret1", "secret1"));
    }

    @Test
    public void resetPasswordForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built directly with a phone and a code, so only its own checks run, with
        // no login or server.
        ResetPwdDialog reset = new ResetPwdDialog(activity, "13812345678", "123456");
        reset.show();
        int[] fields = {R.id.et_sdk007_reset_pwd_first, R.id.et_sdk007_reset_pwd_second};
        int button = R.id.sdk007_btn_confirm;
        assertEquals("密码不能为空", fillAndSubmit(reset, button, fields, "secret1", ""));
        assertEquals("两次密码不相同", fillAndSubmit(reset, button, fields, "secret1", "secret2"));
        assertEquals("账号密码应该长度应该大于6位", fillAndSubmit(reset, button, fields, "12345", "12345"));
        // None of the failed checks closes the dialog.
        assertTrue(reset.isShowing());
    }

    @Test
    public void phoneNumbers() {
        // Valid numbers start 13 or 19. A number starting 12 or with a first digit of 2 fails, as
        // do 10 digits, 12 digits and the empty string.
        assertTrue(PhoneFormatUtils.isPhoneLegal("13812345678"));
        assertTrue(PhoneFormatUtils.isPhoneLegal("19912345678"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("12812345678"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("23812345678"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("1381234567"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("138123456789"));
        assertFalse(PhoneFormatUtils.isPhoneLegal(""));
    }
}
