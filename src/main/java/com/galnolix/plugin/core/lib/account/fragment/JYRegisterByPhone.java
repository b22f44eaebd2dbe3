/*
 * Shows the phone registration screen: it submits the three text fields through the shared
 * register view model and passes navigation codes to the host callback. onCreateView registers the
 * model observers before binding views, so results and toasts are handled before any click can
 * send a request. A successful result only sends code 3 to the callback, and model messages appear
 * as toasts. The link to account registration sends code 1 and the back title sends code 3.
 */
package com.galnolix.plugin.core.lib.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.account.JYRegisterModel;
import com.galnolix.plugin.core.lib.account.RegisterAccountDialog;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.livedata.Observer;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.galnolix.plugin.widgets.PrivacyView;

public class JYRegisterByPhone extends YTSFragment implements View.OnClickListener {

    /**
     * Created in initData and used by the register button and both observers.
     */
    JYRegisterModel jyRegisterModel;
    /**
     * Used without a null check, so setCallBack must run before a result arrives or a link is
     * clicked.
     */
    private RegisterAccountDialog.RegisterCallBack callBack;

    private PrivacyView privacyView;
    private EditText etAccount, etPassword1, etPassword2;
    private ImageView iv_eye;
    private boolean isClose = true;


    public void setCallBack(RegisterAccountDialog.RegisterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sdk007_layout_register_phone, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        jyRegisterModel = new ViewModelProvider(this).get(JYRegisterModel.class);
        // Unlike the account screen, success here posts no event and opens no dialog; it only
        // sends code 3.
        jyRegisterModel.getRegisterData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {
                callBack.call(3);
            }
        });
        jyRegisterModel.getToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String val) {
                ToastUtil.makeText(mContext, val);
            }
        });
    }

    private void initView(View view) {

        Button btn_register = view.findViewById(R.id.btn_platform_register_ph);
        btn_register.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Nothing happens unless the privacy agreement is accepted; the three field values
                // are trimmed before reaching registerAccount.
                if (privacyView.getAgreementStatus()) {
                    jyRegisterModel.registerAccount(etAccount.getText().toString().trim(),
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

        TextView tv_sdk007_register_toAccount = view.findViewById(R.id.tv_sdk007_register_toAccount);
        tv_sdk007_register_toAccount.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Code 1 asks the host for the account registration screen, the counterpart of
                // code 2 sent from that screen.
                callBack.call(1);
            }
        });

        // Looked up after the button listener is attached, but before any click runs; onShow also
        // needs it, so onShow must follow onCreateView.
        privacyView = view.findViewById(R.id.sdk007_privacyView);

        etAccount = view.findViewById(R.id.sdk007_register_account);
        etPassword1 = view.findViewById(R.id.sdk007_register_pwd1);
        etPassword2 = view.findViewById(R.id.sdk007_register_pwd2);

    }


    @Override
    public void onShow() {
        super.onShow();
        // Re-checks the privacy agreement state each time the page is shown, with no listener.
        privacyView.checkPrivacyListener(mContext, null);
    }

    @Override
    public void onClick(View v) {
    }
}
