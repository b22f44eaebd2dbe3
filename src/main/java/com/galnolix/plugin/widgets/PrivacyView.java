/*
 * A consent row built from an inflated layout: a checkbox whose state is saved to shared
 * preferences on each change and restored on construction, plus a text view that opens the privacy
 * dialog. The same change handler forwards the state to an optional listener and swaps the
 * checkbox background image. Callers can register that listener through checkPrivacyListener and
 * call getAgreementStatus before going on, which shows a toast when consent is missing.
 */
package com.galnolix.plugin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.user.PravacyDialog;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.layout.PercentRelativeLayout;

public class PrivacyView extends PercentRelativeLayout {
    private Context mContext;

    private CheckBox cb_agree_agreement;
    private TextView tv_user_agreement;
    private TextView tv_privacy;

    PrivacyViewListener privacyViewListener;


    public PrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // attachToRoot is false, so the inflated view is added explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk007_privacy_view, this, false);

        addView(view);
        initView(view);


    }

    private void initView(View view) {
        cb_agree_agreement = view.findViewById(R.id.cb_sdk007_agree_agreement);
        tv_privacy = view.findViewById(R.id.tv_sdk007_privacy);

        tv_privacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new PravacyDialog(getContext()).show();
            }
        });

        cb_agree_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (privacyViewListener != null) {
                    privacyViewListener.onChecked(isChecked);
                }

                // Saved on every change, so the choice survives and is read back in
                // checkPrivacyListener.
                SharedPreferencesUtils.getInstance().putPrivacyChecked(mContext,isChecked);
                if (isChecked) {
                    cb_agree_agreement.setBackgroundResource(R.mipmap.sdk007_icon_check_selected);
                } else {
                    cb_agree_agreement.setBackgroundResource(R.mipmap.sdk007_icon_check_normal);
                }
            }
        });

        // Runs after the change listener is set, so a saved true state fires it and sets the
        // selected background; CompoundButton only notifies when the state actually changes.
        checkPrivacyListener(view.getContext(), null);
    }


    public void checkPrivacyListener(Context cx, PrivacyViewListener listener) {

        // A null listener keeps any one set earlier, as with the constructor's call.
        if (null != listener) {
            this.privacyViewListener = listener;
        }

        //保留之前选择状态
        boolean privacyChecked = SharedPreferencesUtils.getInstance().getPrivacyChecked(cx);
        cb_agree_agreement.setChecked(privacyChecked);

    }

    /**
     * 获取是否同意用户协议
     *
     * @return true 同意
     */
    public boolean getAgreementStatus() {
        boolean isChecked = cb_agree_agreement.isChecked();
        if (isChecked) {
            return true;
        } else {
            // Unchecked means no consent, so the user is told why before false is returned.
            ToastUtil.makeText(mContext, "请先同意用户协议");
            return false;
        }
    }

    public interface PrivacyViewListener {
        void onChecked(boolean isChecked);
    }

}
