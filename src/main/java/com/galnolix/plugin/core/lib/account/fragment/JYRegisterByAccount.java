/*
 * Shows the username-and-password registration screen, submits it through the shared register view
 * model and reacts to the model's results. onCreateView first registers observers on the model's
 * register result and toast messages, then binds the views and click listeners. A successful
 * registration posts a UserRegister event, tells the host through the callback, and opens the
 * account chooser dialog. The back title and the link to phone registration only pass a code to
 * the callback. The two eye icons toggle their password fields between masked and plain text
 * through changeEyes.
 */
package com.galnolix.plugin.core.lib.account.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.PluginConstants;
import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.account.JYRegisterModel;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.event.bean.UserRegister;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.widgets.PrivacyView;

import org.greenrobot.eventbus.EventBus;

public class JYRegisterByAccount extends YTSFragment {

    /**
     * Created in initData and shared by the register button and both observers, so initData must
     * run before any click can reach it.
     */
    private JYRegisterModel registerModel;
    /**
     * Dereferenced without a null check on success, back and the phone link, so setCallBack must
     * be called before the view is shown.
     */
    private RegisterAccountDialog.RegisterCallBack callBack;

    private PrivacyView privacyView;
    private EditText etAccount, etPassword1, etPassword2;
    /**
     * isClose1 and isClose2 hold the toggle state of the first and second password fields for
     * changeEyes; both start false.
     */
    private boolean isClose = true, isClose1, isClose2;


    public void setCallBack(RegisterAccountDialog.RegisterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initView so the observers exist before the register button can
        // trigger a request.
        View view = inflater.inflate(R.layout.sdk007_layout_register_account, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        registerModel = new ViewModelProvider(this).get(JYRegisterModel.class);
        // On a register result, posts UserRegister(1) on the default EventBus, sends code 3 to the
        // callback, then shows AccountChooseDialog with the returned LoginResult.
        registerModel.getRegisterData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {
                EventBus.getDefault().post(new UserRegister(1));
                callBack.call(3);
                new AccountChooseDialog(mContext, loginResult).show();
            }
        });
        // Each message string from the model is shown as a toast in the fragment's context.
        registerModel.getToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String val) {
                ToastUtil.makeText(mContext, val);
            }
        });
    }

    private void initView(View view) {
        Button btn_register = view.findViewById(R.id.btn_platform_register);
        btn_register.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If the privacy agreement is not accepted the click does nothing here; otherwise
                // the account and both passwords are trimmed of surrounding whitespace before the
                // model gets them.
                if (privacyView.getAgreementStatus()) {
                    registerModel.registerAccount(etAccount.getText().toString().trim(),
                            etPassword1.getText().toString().trim(), etPassword2.getText().toString().trim());
                }
            }
        });

        view.findViewById(R.id.sdk007_back_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                callBack.call(3);
            }
        });

        TextView tv_sdk007_register_toPhone = view.findViewById(R.id.tv_sdk007_register_toPhone);
        tv_sdk007_register_toPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                callBack.call(2);
            }
        });

        // Assigned after the button listener is set but before any click can run, and onShow also
        // relies on it, so onShow needs the view created first.
        privacyView = view.findViewById(R.id.sdk007_privacyView);

        etAccount = view.findViewById(R.id.sdk007_register_account);
        etPassword1 = view.findViewById(R.id.sdk007_register_pwd1);
        etPassword2 = view.findViewById(R.id.sdk007_register_pwd2);
        view.findViewById(R.id.iv_sdk007_pwd_eye1).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                changeEyes((ImageView) v, etPassword1, 1);
            }
        });

        view.findViewById(R.id.iv_sdk007_pwd_eye2).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                changeEyes((ImageView) v, etPassword2, 2);
            }
        });

        // 调试模式下显示SDK版本
        if (Log91.isDEBUG()) {
            TextView tv = view.findViewById(R.id.btn_sdk007_dat_version);
            tv.setVisibility(View.VISIBLE);
            tv.setText("v" + PluginConstants.SDK_VERSION_CODE);
        }
    }

    /**
     * Reads the flag for the chosen field (types 1 selects the first, any other value the second),
     * then flips it. With both flags starting false, the first tap takes the else branch, masks
     * the field, shows the closed icon and stores true; the next tap shows plain text with the
     * open icon and stores false.
     */
    public void changeEyes(ImageView v, EditText et, int types) {
        boolean flag = false;
        if (types == 1) {
            flag = isClose1;
        } else {
            flag = isClose2;
        }
        if (flag) {// 如果是true睁眼，变明文
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            v.setImageResource(R.mipmap.sdk007_eye_open);
            // Puts the cursor back at the end of the text after the input type change.
            Selection.setSelection(et.getText(), et.length());
            if (types == 1) {
                isClose1 = false;
            } else {
                isClose2 = false;
            }
        } else {// 闭眼
            // 如果为闭眼到密码类型
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            v.setImageResource(R.mipmap.sdk007_eye_close);
            Selection.setSelection(et.getText(), et.length());
            if (types == 1) {
                isClose1 = true;
            } else {
                isClose2 = true;
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Re-runs the privacy check each time the page is shown, with a null listener.
        privacyView.checkPrivacyListener(mContext, null);
    }
}
