/*
 * Holds the LiveData for the forgotten-password flow. sendSMS requests a code for a phone and
 * posts the server string on success, or the exception message on failure. checkVerifyCode ignores
 * its arguments and only posts null to the success LiveData.
 */
package com.galnolix.plugin.core.lib.account;

import com.galnolix.plugin.core.BaseViewModel;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.framework.livedata.MutableLiveData;

public class JYResetPwdModel extends BaseViewModel {

    MutableLiveData<String> toast;
    MutableLiveData<String> succData;

    public MutableLiveData<String> getToast() {
        if (toast == null) {
            toast = new MutableLiveData<>();
        }
        return toast;
    }

    public MutableLiveData<String> getSuccData() {
        if (succData == null) {
            succData = new MutableLiveData<>();
        }
        return succData;
    }

    /**
     * Posts straight to the fields, so getToast and getSuccData must be called first to create
     * them.
     */
    public void sendSMS(String phone) {
        NetApi.sendSmsByForgetPwd(phone, new JsonCallback<String>() {
            @Override
            public void onError(Exception exception) {
                toast.postValue(exception.getMessage());
            }

            @Override
            public void onResponse(String s) {
                succData.postValue(s);
            }
        });
    }

    public void checkVerifyCode(String phone, String code) {
        getSuccData().postValue(null);
    }
}
