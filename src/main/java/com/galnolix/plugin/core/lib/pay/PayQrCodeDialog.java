/*
 * Shows a payment QR code built from payUrl and polls the order status until payment is confirmed
 * or the polls run out. The show listener labels the dialog by payType, draws the code and then
 * starts polling. Because dismiss disposes the polling, every path that closes the dialog stops
 * further ticks. A successful query dismisses the dialog and calls ok on the listener. If the
 * twentieth query fails, the dialog closes and cancel is called with a timeout message.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.JYWamPayConstant;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.QRCodeUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;
import com.suny.io.reactivex.rxjava3.core.Observable;
import com.suny.io.reactivex.rxjava3.disposables.Disposable;
import com.suny.io.reactivex.rxjava3.functions.Consumer;
import com.suny.io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class PayQrCodeDialog extends BaseDialog {

    private String order_sn;
    private Wan91DialogListener callBack;
    /**
     * Compared against the two pay-type constants; any other value leaves the label with the text
     * from the layout.
     */
    private int payType;
    private String payUrl;
    private ImageView ivQrCode;

    public PayQrCodeDialog(Context context,Wan91DialogListener callBack) {
        super(context);
        this.callBack=callBack;
    }

    public void setOrderSn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_qrcode_pay;
    }

    @Override
    public void initView(View view) {

        view.findViewById(R.id.sdk007_back_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dismiss();
            }
        });

        final TextView sdk007_btn_tv_back = view.findViewById(R.id.sdk007_btn_tv_back);

        ivQrCode = view.findViewById(R.id.sdk007_iv_pay_QrCode);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (payType == JYWamPayConstant.JYWAN_PAY_ALIPAY) { // 支付宝
                    sdk007_btn_tv_back.setText("支付宝扫码支付");
                } else if (payType == JYWamPayConstant.JYWAN_PAY_WX) { // 微信
                    sdk007_btn_tv_back.setText("微信扫码支付");
                }
                showQRImage();
                startInterval();
            }
        });

    }

    public void showQRImage() {

        try {
            // A failure while building the bitmap is only printed, so the image view is never made
            // visible, and polling still starts afterwards.
            Bitmap bitmap = QRCodeUtil.generateQrCodeBitmap(mContext, payUrl, null);
            ivQrCode.setVisibility(View.VISIBLE);
            ivQrCode.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private Disposable disposable;
    void startInterval() {
        // Emits 0 to 19, the first after 1.5 s and then every 1.5 s, so polling lasts about 30 s.
        // The map shifts these to 1 to 20 so count equals the poll number; for example, the tick
        // at 15 s carries 9 and becomes 10.
        disposable = Observable.intervalRange(0, 20, 1500, 1500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        return aLong+1;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Throwable {
                        Log91.d("count: " + count);
                        // A new query is sent on every tick, whether or not earlier queries have
                        // answered.
                        NetApi.queryOrder(order_sn, new JsonCallback<String>() {
                            @Override
                            public void onError(Exception e) {
                                Log91.d("e: " + e.getMessage());
                                // Only a failure of the twentieth poll closes the dialog. Earlier
                                // failures are logged, and the next tick tries again.
                                if(count==20){
                                    dismiss();
                                    if(callBack!=null){
                                        callBack.cancel("时间超时");
                                    }
                                }
                            }

                            @Override
                            public void onResponse(String resultContent) {
                                // The reply body is not read: any response counts as paid. dismiss
                                // disposes the ticker so no further polls start.
                                dismiss();
                                if(callBack!=null){
                                    callBack.ok();
                                }
                            }
                        });

                    }
                });

    }


    /**
     * disposable is null until the first show, hence the check. Disposing stops any ticks not yet
     * emitted.
     */
    void stopInterval() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Sets every field before show, so the show listener has the URL and pay type when it runs.
     */
    public static void showPayQRcode(Activity activity, String orderSn, String payUrl, int payType, Wan91DialogListener listener) {
        PayQrCodeDialog dialog = new PayQrCodeDialog(activity,listener);
        dialog.setOrderSn(orderSn);
        dialog.setPayUrl(payUrl);
        dialog.setPayType(payType);
        dialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopInterval();
    }
}
