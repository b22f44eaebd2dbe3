/*
 * Shows a spinner and a welcome line, then after a 2.5 s pause logs in automatically with the last
 * remembered credentials. During the pause, tapping the switch link opens the full login dialog
 * instead. On show, a stored login type of 2 starts token login and displays the saved phone
 * number. Any other type asks JYWanLoginModel for the last account; when it arrives through
 * initAccount, login by account and password starts. Results come back through observed model
 * data: a login list opens AccountChooseDialog in auto mode, and a toast message falls back to the
 * manual login dialog.
 */
package com.galnolix.plugin.core.lib.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.login.model.JYWanLoginModel;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.windows.BaseDialog;

public class AutoLoginDialog extends BaseDialog {

    private TextView autoAccount, changeAccount;
    private ObjectAnimator mRotateAnim;
    private ImageView loading_anim;
    private JYWanLoginModel loginModel;
    // Holds the delayed login, which dismiss drops so that it never runs once the dialog is gone.
    private final Handler mHandler = new Handler();

    public AutoLoginDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_auto_login;
    }

    @Override
    public void initView(View root) {
        getWindow().setDimAmount(0);

        // The observers are registered before the show listener is set, so the logins started on
        // show have receivers for their results.
        initData();

        autoAccount = root.findViewById(R.id.sdk007_auto_account_tv);
        changeAccount = root.findViewById(R.id.sdk007_auto_switch_tv);
        changeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                int lastLoginType = SharedPreferencesUtils.getInstance().getLastLoginType(mContext);
                if (lastLoginType == 2) {
                    final String phone = PlayerAccountManager.getPhone(mContext);
                    autoAccount.setText(phone + "，欢迎回来");
                    // If the user taps the switch link within the 2500 ms, the dialog is dismissed
                    // and dismiss removes this runnable, so the token login never starts.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginModel.doLoginByToken(mContext);
                        }
                    }, 2500);
                } else {
                    loginModel.getLastLogin(mContext);
                }
            }
        });

        loading_anim = root.findViewById(R.id.sdk007_loading_anim);
        Drawable mLoadingDrawable = root.getResources().getDrawable(R.drawable.sdk007_anim_loading_white);
        loading_anim.setImageDrawable(mLoadingDrawable);
        // One full turn every 750 ms, repeated without end until stopRotateAnim cancels it.
        mRotateAnim = ObjectAnimator.ofFloat(loading_anim, "rotation", 0F, 360F);
        mRotateAnim.setDuration(750);
        mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());
    }

    private void initData() {
        // This dialog is both the ViewModelProvider owner and the lifecycle owner for every
        // observer below.
        loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);
        loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult data) {
                // The dialog closes before the chooser opens. setAuto(true) makes the chooser's
                // back button return to the login dialog.
                dismiss();
                AccountChooseDialog accountChooseDialog = new AccountChooseDialog(mContext, data);
                accountChooseDialog.setAuto(true);
                accountChooseDialog.show();
            }
        });
        loginModel.getLoginToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                ToastUtil.makeText(mContext, msg);
                // Any toast message from the model counts as a failed auto-login and switches to
                // the manual login dialog.
                toLogin();
            }
        });
        loginModel.initAccount().observe(this, new Observer<JYWanAccount>() {
            @Override
            public void onChanged(final JYWanAccount account) {
                autoAccount.setText(account.getAccount() + "，欢迎回来");
                // Same 2500 ms pause as the token path, and dismiss cancels it in the same way.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginModel.doLoginByAccount(account.getAccount(), account.getPwd());
                    }
                }, 2500);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The spinner starts on every show and is stopped by dismiss.
        startRotateAnim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A null token removes every pending runnable and message on this handler, which covers
        // both delayed logins.
        mHandler.removeCallbacksAndMessages(null);
        stopRotateAnim();
    }

    private void startRotateAnim() {
        mRotateAnim.start();
    }

    private void stopRotateAnim() {
        // The rotation is reset to 0 only when the animation was running, so the icon does not
        // stay frozen at an angle.
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            loading_anim.setRotation(0);
        }
    }

    public void toLogin() {
        // Requires mContext to be an Activity; the login dialog is opened before this one closes.
        GameLoginDialog.showLoginDialog((Activity) mContext);
        dismiss();
    }

    public static void showAutoDialog(Activity activity) {
        new AutoLoginDialog(activity).show();
    }
}
