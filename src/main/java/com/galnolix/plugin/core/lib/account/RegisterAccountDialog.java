/*
 * Hosts two registration pages, one by account and one by phone, in a single fragment container,
 * and switches between them through a shared step callback. Both fragments are created during
 * initView and receive the callback when the dialog shows. TYPE, set through setTYPE before
 * showing, picks the first page: 1 opens the account page and any other value opens the phone
 * page. The callback maps step 1 and step 2 to those pages, and any other step dismisses the
 * dialog.
 */
package com.galnolix.plugin.core.lib.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.account.fragment.JYRegisterByAccount;
import com.galnolix.plugin.core.lib.account.fragment.JYRegisterByPhone;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.fragment.YTSFragmentTransaction;
import com.galnolix.plugin.libs.layout.PercentFrameLayout;
import com.galnolix.plugin.windows.BaseDialog;

public class RegisterAccountDialog extends BaseDialog {
    //注册
    private PercentFrameLayout rl_fragment;
    private JYRegisterByAccount registerByAccount;
    private JYRegisterByPhone registerByPhone;
    /**
     * Stays 0 if setTYPE is never called, which opens the phone page.
     */
    private int TYPE;
    private YTSFragment currentYTSFragment = null; // 当前显示的碎片的一个全局变量


    public interface RegisterCallBack {
        void call(int step);
    }
    public RegisterAccountDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_account_register;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    @Override
    public void initView(View view) {
        getWindow().setDimAmount(0.0f);
        rl_fragment = view.findViewById(R.id.rl_fragment);
        // The container must be set up before switchNewPage adds fragments into rl_fragment.
        getFragmentLayoutManager().setUp(rl_fragment);
        initView();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                registerByAccount.setCallBack(callBack);
                registerByPhone.setCallBack(callBack);
                if(TYPE == 1){
                    callBack.call(1);
                }else {
                    callBack.call(2);
                }
            }
        });
    }

    /**
     * Any step other than 1 or 2 closes the dialog; for example, call(3) or call(0) dismisses it.
     */
    private RegisterCallBack callBack = new RegisterCallBack() {
        @Override
        public void call(int step) {
            if(step == 1){
                switchNewPage(registerByAccount);
            }else if(step == 2){
                switchNewPage(registerByPhone);
            }else {
                dismiss();
            }
        }
    };

    private void initView() {
        registerByAccount = new JYRegisterByAccount();
        registerByPhone = new JYRegisterByPhone();
    }

    /**
     * 切换fragment  其实就是换了一个fragment
     */
    private void switchNewPage(YTSFragment fragment) {
        // Switching to the page already on screen returns early, so no transaction is made.
        if (fragment == currentYTSFragment) {
            return;
        }
        YTSFragmentTransaction transaction = getFragmentLayoutManager().beginTransaction();
        // A fragment that was added before is only shown again, which keeps its state, while a new
        // one is added to the container.
        if (fragment.isAdded()) {
            //show()的意思：显示之前通过add()或者hide()方法隐藏起来的fragment
            transaction.show(fragment).hide(currentYTSFragment);
        } else {
            //add()功能：动态加载Fragment，不影响现有的fragment
            transaction.add(rl_fragment, fragment).hide(currentYTSFragment);
        }
        transaction.commit();
        // Recorded after commit so that the next switch hides this page.
        currentYTSFragment = fragment;
    }
}
