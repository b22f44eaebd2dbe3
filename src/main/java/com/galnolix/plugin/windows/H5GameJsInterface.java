/*
 * Turns each message the float panel's page sends through jsCallAndroid into an action on the
 * Android side. The message is read as JSON, and its integer "type" picks the action. Types 1, 2
 * and 5 parse the "data" object into a bean, and types 1 to 5 post an event on the default
 * EventBus for subscribers elsewhere to handle. Type 6 opens the notice dialog directly on the
 * SDK's current activity. The page learns the outcome only through later calls back into it, never
 * through a return value.
 */
package com.galnolix.plugin.windows;

import android.webkit.JavascriptInterface;

import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.data.H5PayData;
import com.galnolix.plugin.core.data.PayVipData;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.libs.event.bean.ClosePop;
import com.galnolix.plugin.libs.event.bean.H5PayEvent;
import com.galnolix.plugin.libs.event.bean.PayVipEvent;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.libs.event.bean.TokenInvalid;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The float page's bridge, "androidUtils". The page calls jsCallAndroid with
 * {"type":…,"data":{…}}:
 * 1 recharge, data {"pay_amount":6,"pay_way":1|2};
 * 2 VIP card, data {"product_id":1};
 * 3 close the panel;
 * 4 the page found the token invalid;
 * 5 switch sub-account, data {"id":…,"nickname":…};
 * 6 show the notice page.
 * Answers go back to the page through androidCallJs.
 */
public class H5GameJsInterface {

    private H5GameWebView webView;

    public void setWebView(H5GameWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void jsCallAndroid(String jsonString) {
        // The raw text is logged before parsing, so a message that later fails to parse still
        // shows up in the log.
        Log91.d(jsonString);
        try {
            JSONObject obj = new JSONObject(jsonString);
            // When "data" is missing, optJSONObject gives null and String.valueOf turns that into
            // the text "null". Types 3, 4 and 6 never read it, so they may omit "data".
            String data = String.valueOf(obj.optJSONObject("data"));
            // A missing or non-numeric "type" falls back to 0, which reaches the default branch
            // and does nothing.
            switch (obj.optInt("type", 0)) {
                case 1:
                    // The first constructor argument repeats the message type, here 1 for a
                    // recharge and 2 for a VIP card below.
                    EventBus.getDefault().post(new H5PayEvent(1, GsonUtil.parseJsonToBean(data, H5PayData.class)));
                    break;
                case 2:
                    EventBus.getDefault().post(new PayVipEvent(2, GsonUtil.parseJsonToBean(data, PayVipData.class)));
                    break;
                case 3:
                    EventBus.getDefault().post(new ClosePop());
                    break;
                case 4:
                    EventBus.getDefault().post(new TokenInvalid());
                    break;
                case 5:
                    EventBus.getDefault().post(GsonUtil.parseJsonToBean(data, PopChangeChild.class));
                    break;
                case 6:
                    CertificateManager.showNoticeDialog(SDK007.getInstance().getActivity(), true);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, so nothing is posted and the page gets no answer.
            e.printStackTrace();
        }
    }
}
