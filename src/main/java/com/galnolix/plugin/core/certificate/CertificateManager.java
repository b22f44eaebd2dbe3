/*
 * Static helpers that choose which dialog follows login: real-name verification, prohibit-play,
 * phone binding or the server notice. certificateSwitch reads the logged-in user's age_status and
 * picks one. showBindPhoneDialog clears a per-account flag after showing, so the non-forced prompt
 * appears once. showNoticeDialog limits the login-time notice to one showing per day per notice
 * URL by storing a yyyyMMdd date. realNameVerify checks both inputs before handing the request to
 * NetApi.
 */
package com.galnolix.plugin.core.certificate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.user.NoticeWebDialog;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BindPhoneDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CertificateManager {


    /**
     * 实名认证开关
     */
    public static void certificateSwitch(Context context){
        // The verification dialog needs both the global switch and status "0"; with the switch
        // off, "0" falls through to the bind or notice branch.
        String age_status= JYLoginManager.getUserInfo().getAge_status();
        //实名认证总开关开启，并且实名状态为未实名时
        if( GameSDKConstant.isCertificate && !TextUtils.isEmpty(age_status) && age_status.equals("0")){
            new CertificateDialog(context).show();
            return;
        }

        //其它情况
        if(TextUtils.isEmpty(age_status) || "3".equals(age_status)){//状态为空或禁止游戏状态
            new ProhibitPlayDialog(context).show();
        }else{
            // 先尝试弹出绑定手机窗口，未弹出时再显示公告窗口
            boolean showFlag = showBindPhoneDialog(context, false);
            if (!showFlag){
                showNoticeDialog(context,false);
            }
        }
    }

    /**
     * 绑定手机号弹框开关
     *
     * @param force 强制显示
     */
    public static boolean showBindPhoneDialog(Context context, boolean force) {
        // Returning false when isPhoneBind is set lets certificateSwitch fall back to the notice.
        if (GameSDKConstant.isPhoneBind) {
            return false;
        }
        String account = JYWanUserInfo.getUserInfo(context).getAccount();
        boolean isRegisterBind = SharedPreferencesUtils.getInstance().getIsRegisterBind(context, account);
        if (force || isRegisterBind) {
            new BindPhoneDialog(context, force).show();

            // Clearing the flag makes the prompt one-shot per account, and a forced show clears it
            // too.
            SharedPreferencesUtils.getInstance().setIsRegisterBind(context, account, false);
            return true;
        }
        return false;
    }

    /**
     * 服务器公告窗口显示规则：
     *   公告开关打开且公告地址不为空时，同一公告地址每天只弹出一次
     *
     * @param isFloat  false --游戏登录 时展示(每日弹出一次)
     *                 true --游戏内点击浮标展示（每次点击展示）
     */
    public static void showNoticeDialog(final Context mContext, final boolean isFloat){
        // Non-Activity contexts are ignored, because runOnUiThread requires an Activity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFloat){
                        new NoticeWebDialog(mContext).show();
                    }else{
                        //开关是否打开
                        if (GameSDKConstant.NoticeSwitch && !TextUtils.isEmpty(GameSDKConstant.NoticeUrl)){
                            // The last date is stored per notice URL, so a new URL shows on the
                            // same day, while a second login that day matches the stored yyyyMMdd
                            // and is skipped.
                            if (!getDate().equals(SharedPreferencesUtils.getInstance().getShowNoticeDate(mContext,GameSDKConstant.NoticeUrl))){
                                new NoticeWebDialog(mContext).show();
                                SharedPreferencesUtils.getInstance().setShowNoticeDate(mContext,GameSDKConstant.NoticeUrl,getDate());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 实名认证
     */
    public static void realNameVerify(Context context, String IDCard, String RealName, JsonCallback<String> callback) {

        // Missing input returns after a toast without calling the callback, so neither onError nor
        // onResponse fires.
        if (TextUtils.isEmpty(IDCard)) {
            ToastUtil.makeText(context,"请填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(RealName)) {
            ToastUtil.makeText(context,"请填写真实姓名");
            return;
        }
        NetApi.JYRealNameVerify(IDCard, RealName, callback);
    }


    /**
     * Formats the current local date as yyyyMMdd, the once-per-day key; a new formatter is created
     * on each call.
     */
    public  static String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date());
    }
}
