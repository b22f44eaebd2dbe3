/*
 * Shows the login dialog with two tabs, one for app login and one for phone login, and shows the
 * matching page for each in a fragment container. initView wires the tab clicks and creates both
 * pages. When the dialog is shown, it picks the tab from the stored last login type and registers
 * a broadcast receiver that passes intents to the app page while that page is visible. dismiss
 * unregisters that receiver, and a UserLogin or UserRegister event closes the dialog. Each tab
 * change pairs setTextSizeAndSelect with switchNewPage, so the highlighted tab always matches the
 * visible page.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.login.model.JYLoginByApp;
import com.galnolix.plugin.core.lib.login.model.JYLoginByPhone;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.libs.event.bean.UserLogin;
import com.galnolix.plugin.libs.event.bean.UserRegister;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.fragment.YTSFragmentTransaction;
import com.galnolix.plugin.libs.layout.PercentFrameLayout;
import com.galnolix.plugin.windows.BaseDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameLoginDialog extends BaseDialog {

    /**
     * Container that both login pages are added into. It is handed to the fragment layout manager
     * before any page is switched in.
     */
    private PercentFrameLayout rl_fragment;

    private JYLoginByApp loginByApp;
    private JYLoginByPhone loginByPhone;

    private TextView sdk007AppLogin;
    private View sdk_007_app_line;
    private TextView sdk007PhoneLogin;
    private View sdk007_phone_line;

    /**
     * Page currently shown, or null before the first switch. switchNewPage hides it, and the
     * receiver checks it to decide whether to pass on a broadcast.
     */
    private YTSFragment currentYTSFragment = null;
    private MyBroadcastReceiver mReceiver;

    /**
     * Passes the login broadcast to the app page only while that page is the one shown. While the
     * phone page is showing, the intent is dropped.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentYTSFragment == loginByApp) {
                loginByApp.quickLogin(intent);
            }
        }
    }

    public GameLoginDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_game_login;
    }

    @Override
    public void initView(View view) {
        // Removes the dimmed backdrop behind the dialog.
        getWindow().setDimAmount(0.0f);

        sdk007AppLogin = view.findViewById(R.id.sdk007_app_login);
        sdk_007_app_line = view.findViewById(R.id.sdk_007_app_line);
        sdk007PhoneLogin = view.findViewById(R.id.sdk007_phone_login);
        sdk007_phone_line = view.findViewById(R.id.sdk007_phone_line);

        sdk007AppLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextSizeAndSelect(sdk007AppLogin);
                switchNewPage(loginByApp);
            }
        });
        sdk007PhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextSizeAndSelect(sdk007PhoneLogin);
                switchNewPage(loginByPhone);
            }
        });

        /**
         * 填充内容
         */
        rl_fragment = view.findViewById(R.id.rl_fragment);
        // The container must be set up before initLoginView and the show listener run, because
        // switchNewPage adds pages into it.
        getFragmentLayoutManager().setUp(rl_fragment);
        initLoginView();

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Type 1 opens the app tab. Any other stored value, including 2, opens the phone
                // tab.
                int lastLoginType = SharedPreferencesUtils.getInstance().getLastLoginType(mContext);
                if (lastLoginType == 1) {
                    setTextSizeAndSelect(sdk007AppLogin);
                    switchNewPage(loginByApp);
                } else {
                    setTextSizeAndSelect(sdk007PhoneLogin);
                    switchNewPage(loginByPhone);
                }

                // The receiver is created and registered each time the dialog is shown, and
                // dismiss releases it.
                mReceiver = new MyBroadcastReceiver();

                IntentFilter filter = new IntentFilter();
                filter.addAction("sy007.com.seven.sy.login"); //只有持有相同的action的接受者才能接收此广播
                mContext.registerReceiver(mReceiver, filter);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The null check stops a second dismiss, or a dismiss before the dialog was shown, from
        // unregistering a receiver that is not registered. Context.unregisterReceiver rejects that
        // with an exception.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.dismiss();
    }

    /**
     * Registration or login finishing elsewhere closes the dialog on the main thread, which also
     * releases the receiver through dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRegister event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLogin event) {
        dismiss();
    }

    /**
     * 显示登录窗口
     *
     * @param context
     */
    public static void showLoginDialog(Activity context) {
        GameLoginDialog loginDialog = new GameLoginDialog(context);
        loginDialog.show();
    }

    /**
     * Resets both tabs to the unselected state and color, then marks the given tab as selected.
     * The underline of the chosen tab becomes visible and the other turns INVISIBLE, so it keeps
     * its space in the layout.
     */
    public void setTextSizeAndSelect(TextView childLogin) {
        sdk007PhoneLogin.setSelected(false);
        sdk007PhoneLogin.setTextColor(Color.parseColor("#707070"));

        sdk007AppLogin.setSelected(false);
        sdk007AppLogin.setTextColor(Color.parseColor("#707070"));


        childLogin.setSelected(true);
        childLogin.setTextColor(Color.parseColor("#393939"));

        if (childLogin == sdk007AppLogin) {
            sdk_007_app_line.setVisibility(View.VISIBLE);
            sdk007_phone_line.setVisibility(View.INVISIBLE);
        } else {
            sdk_007_app_line.setVisibility(View.INVISIBLE);
            sdk007_phone_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both pages are created up front, but each is added to the container only the first time
     * switchNewPage shows it.
     */
    private void initLoginView() {
        loginByApp = new JYLoginByApp();

        loginByPhone = new JYLoginByPhone();
    }

    /**
     * 切换页面
     *
     * @param createFragment
     */
    private void switchNewPage(YTSFragment createFragment) {

        // Selecting the tab that is already shown does nothing, so repeated clicks never add or
        // hide the same page twice.
        if (createFragment == currentYTSFragment) {
            return;
        }

        YTSFragmentTransaction transaction = getFragmentLayoutManager().beginTransaction();
        // A page added earlier is simply shown again and keeps its state, while a new one is added
        // into the container. In both cases the previous page is hidden in the same transaction.
        if (createFragment.isAdded()) {
            transaction.show(createFragment).hide(currentYTSFragment);
        } else {
            transaction.add(rl_fragment, createFragment).hide(currentYTSFragment);
        }
        transaction.commit();

        // Updated after commit so that the next switch knows which page to hide.
        currentYTSFragment = createFragment;
    }

}
