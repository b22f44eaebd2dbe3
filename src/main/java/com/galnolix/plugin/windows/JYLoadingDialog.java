/*
 * Loading dialog with no background dim and a spinner image that turns a full 360 degrees every
 * 750 ms, repeating indefinitely at constant speed. initView builds the animator once from the
 * layout. show starts the animator after the dialog appears, and dismiss cancels it and resets the
 * image to upright. startRotateAnim uses mRotateAnim directly, so initView must already have set
 * it.
 */
package com.galnolix.plugin.windows;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;

public class JYLoadingDialog extends BaseDialog {

    private ImageView loading_anim;
    private TextView loading_tips;
    private ObjectAnimator mRotateAnim;

    public JYLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_loading_dialog;
    }

    @Override
    public void initView(View view) {
        getWindow().setDimAmount(0F);//设置背景透明度
        loading_anim = view.findViewById(R.id.sdk007_loading_anim);
        loading_tips = view.findViewById(R.id.sdk007_tv_loading_tips);
        Drawable loadingDrawable = view.getResources().getDrawable(R.drawable.sdk007_anim_loading_white);
        loading_anim.setImageDrawable(loadingDrawable);
        mRotateAnim = ObjectAnimator.ofFloat(loading_anim, "rotation", 0f, 360f);
        mRotateAnim.setDuration(750);
        mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());
    }

    private void startRotateAnim() {
        mRotateAnim.start();
    }

    private void stopRotateAnim() {
        // Only acts while the animator runs; cancel leaves the image at its current angle, so it
        // is set back to 0 for the next show.
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            loading_anim.setRotation(0f);
        }
    }

    @Override
    public void show() {
        super.show();
        startRotateAnim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopRotateAnim();
    }
}
