/*
 * Logs in again while switching to a chosen sub-account. It shows a spinner and a switching
 * message, then starts token login one second after show. When the model reports a login list, it
 * builds a SmallRole from the stored child id and nickname and passes it to
 * LoginPresenter.chooseChildAccount, clears GameSDKConstant.isLogining and closes. The caller must
 * set the child id and nickname before showing, as showDialog does. Unlike AutoLoginDialog, a
 * toast message does not open manual login, and an account from initAccount is logged in
 * immediately, without a pause.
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
import com.galnolix.plugin.core.data.SmallRole;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.login.model.JYWanLoginModel;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.windows.BaseDialog;

public class ChangeChildLoginDialog extends BaseDialog {

    private TextView autoAccount, changeAccount;
    private ObjectAnimator mRotateAnim;
    private ImageView loading_anim;
    private JYWanLoginModel loginModel;
    // Holds the delayed login, which dismiss drops so that it never runs once the dialog is gone.
    private final Handler mHandler = new Handler();
    /**
     * child_nickname and child_id stay null and 0 unless the setters are called before the login
     * result arrives.
     */
    private String child_nickname;
    private int child_id;

    public ChangeChildLoginDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_auto_login;
    }

    @Override
    public void initView(View root) {
        getWindow().setDimAmount(0);

        // The observers are registered before the show listener, so the token login started on
        // show has a receiver for its result.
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
                autoAccount.setText("正在切换小号");
                // Token login starts after 1000 ms. Dismissing first, for example through the
                // switch link, removes this runnable.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginModel.doLoginByToken(mContext);
                    }
                }, 1000);
            }
        });

        loading_anim = root.findViewById(R.id.sdk007_loading_anim);
        Drawable mLoadingDrawable = root.getResources().getDrawable(R.drawable.sdk007_anim_loading_white);
        loading_anim.setImageDrawable(mLoadingDrawable);
        mRotateAnim = ObjectAnimator.ofFloat(loading_anim, "rotation", 0F, 360F);
        mRotateAnim.setDuration(750);
        mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());
    }

    private void initData() {
        loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);
        loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult data) {
                // The returned login list is not used. The role comes only from the child id and
                // nickname this dialog was given.
                SmallRole chooseRole = new SmallRole();
                chooseRole.setId(child_id);
                chooseRole.setNickname(child_nickname);
                LoginPresenter.chooseChildAccount(chooseRole);
                // In this dialog the flag is cleared only on this path; a toast leaves it
                // unchanged.
                GameSDKConstant.isLogining = false;
                dismiss();
            }
        });
        loginModel.getLoginToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // A failure message is only shown as a toast; the dialog stays open with the
                // spinner still turning.
                ToastUtil.makeText(mContext, msg);
            }
        });
        loginModel.initAccount().observe(this, new Observer<JYWanAccount>() {
            @Override
            public void onChanged(final JYWanAccount account) {
                autoAccount.setText("正在切换小号");
                // This login starts at once, unlike AutoLoginDialog, which waits 2500 ms.
                loginModel.doLoginByAccount(account.getAccount(), account.getPwd());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        startRotateAnim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing with a null token drops the pending token login, so it cannot run after the
        // dialog is gone.
        mHandler.removeCallbacksAndMessages(null);
        stopRotateAnim();
    }

    private void startRotateAnim() {
        mRotateAnim.start();
    }

    private void stopRotateAnim() {
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            // The icon is returned to 0 degrees only if the animation was still running.
            loading_anim.setRotation(0);
        }
    }

    /**
     * Opens the full login dialog and closes this one; mContext must be an Activity or the cast
     * throws.
     */
    public void toLogin() {
        GameLoginDialog.showLoginDialog((Activity) mContext);
        dismiss();
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public String getChild_nickname() {
        return child_nickname;
    }

    public void setChild_nickname(String child_nickname) {
        this.child_nickname = child_nickname;
    }

    /**
     * Both setters run before show, so the values are in place by the time the login list arrives.
     */
    public static void showDialog(Activity activity, int childId, String childNickname) {
        ChangeChildLoginDialog changeChildLoginDialog = new ChangeChildLoginDialog(activity);
        changeChildLoginDialog.setChild_id(childId);
        changeChildLoginDialog.setChild_nickname(childNickname);
        changeChildLoginDialog.show();
    }
}
