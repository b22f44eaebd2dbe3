package com.galnolix.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;
import com.galnolix.plugin.core.lib.user.JYwanFloatDialog;
import com.galnolix.plugin.windows.H5GameJsInterface;
import com.galnolix.plugin.windows.H5GameWebView;

import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.constant.JYWamPayConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.galnolix.plugin.core.lib.login.TokenPresenter;
import com.mivanix.demo.DemoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Drives the plug-in as the game and the player do: the demo host launches it against the
 * stand-in server (one per test JVM), dialogs are found on screen and clicked, network replies are
 * waited for by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * The stand-in server; billing never takes money, so only a test marks an order paid.
     */
    protected static class TestServer extends SdkServer {
        public final Set<String> paid = ConcurrentHashMap.newKeySet();

        @Override
        protected boolean isPaid(String orderSn) {
            return paid.contains(orderSn);
        }
    }

    protected static TestServer server;
    protected DemoActivity host;

    @Before
    public void resetSdk() {
        if (server == null) {
            server = new TestServer();
            server.listen(0);
        }
        // The SDK keeps its state in statics, which outlive one test; a game process starts clean.
        ApiConstant.SDK007_APP_INIT = "appInit";
        GameSDKConstant.isLogin = false;
        GameSDKConstant.isLogining = false;
        GameSDKConstant.isPhoneBind = false;
        JYWamPayConstant.IS_SHOW_TIPS = false;
        JYLoginManager.setLoginToken(null);
        JYLoginManager.setSmallToken(null);
        PlayerRoleManager.savePlayerRole(null);
        TokenPresenter.getPresenter().stopSDKPolling();
    }

    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        idle();
    }

    protected DemoActivity launch() {
        return launch(server.baseUrl());
    }

    protected DemoActivity launch(String baseUrl) {
        Intent intent = new Intent().putExtra(DemoActivity.EXTRA_BASE_URL, baseUrl);
        host = Robolectric.buildActivity(DemoActivity.class, intent).setup().get();
        waitFor(() -> !host.results.isEmpty());
        return host;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for ten seconds at most.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The showing dialog of the given class, once it is on screen.
     */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        waitFor(() -> showing(type) != null);
        return showing(type);
    }

    protected static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /**
     * The visible view with this id: pages hidden in the same dialog hold the same ids.
     */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(Dialog dialog, int id) {
        return (V) visible(dialog.getWindow().getDecorView(), id);
    }

    private static View visible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = visible(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) find(dialog, id)).setText(text);
    }

    /**
     * A player's tap: clicks on one view count once a second (OnMultiClickListener, whose clock
     * robolectric.properties makes the fake one).
     */
    protected static void click(Dialog dialog, int id) {
        View view = find(dialog, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    protected static void agree(Dialog dialog) {
        ((CheckBox) find(dialog, R.id.cb_sdk007_agree_agreement)).setChecked(true);
    }

    /**
     * Picks a sub-account in the chooser by its row.
     */
    protected static void pick(AccountChooseDialog chooser, int row) {
        ListView list = find(chooser, R.id.rv_account_list);
        shadowOf(list).populateItems();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(row).performClick();
        idle();
    }

    private static int accounts;

    /**
     * A new account on the stand-in server; its password is "pass" + the name.
     */
    protected static String newAccount() {
        String name = "player" + System.nanoTime() % 100000000 + accounts++;
        String password = "pass" + name;
        server.handle("/user/register", map("account", name, "password", password, "confirm_password", password));
        return name;
    }

    protected static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * The game asks for login; the player uses the phone tab's password mode and lands in the
     * sub-account chooser.
     */
    protected AccountChooseDialog loginWithPassword(String account) {
        SDK007Plugin.getInstance().loginSDK();
        GameLoginDialog login = dialog(GameLoginDialog.class);
        click(login, R.id.tv_change_type);
        agree(login);
        type(login, R.id.edt_sdk007_login_phone, account);
        type(login, R.id.edt_sdk007_login_verify, "pass" + account);
        click(login, R.id.btn_platform_login);
        return dialog(AccountChooseDialog.class);
    }

    /**
     * Launches and logs in as a new account on its first sub-account; returns the account.
     */
    protected String loggedIn() {
        launch();
        String account = newAccount();
        pick(loginWithPassword(account), 0);
        waitFor(() -> lastResult().startsWith("loginResult"));
        return account;
    }

    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The player taps the float ball.
     */
    protected JYwanFloatDialog openPanel() {
        host.findViewById(R.id.sdk007_float_icon).performClick();
        return dialog(JYwanFloatDialog.class);
    }

    /**
     * The panel page's system web view (the X5 view runs on it).
     */
    protected static android.webkit.WebView page(JYwanFloatDialog panel) {
        H5GameWebView page = panel.findViewById(R.id.wb_sdk007_float);
        return (android.webkit.WebView) page.getView();
    }

    /**
     * What the panel page calls as androidUtils.
     */
    protected static H5GameJsInterface bridge(JYwanFloatDialog panel) {
        return (H5GameJsInterface) shadowOf(page(panel)).getJavascriptInterface("androidUtils");
    }

    protected String lastResult() {
        return host.results.get(host.results.size() - 1);
    }
}
