/*
 * A TextView that counts down after start: init builds the timer, start runs it and disables
 * clicks, and each tick shows the remaining whole seconds. Finishing restores the original text
 * and clicks, and cancel re-enables clicks; start and cancel do nothing until init has been
 * called.
 */
package com.galnolix.plugin.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.MessageFormat;

public class CountDownButton extends TextView {
    private static final String TAG = CountDownButton.class.getName();
    private CountDownTimer countDownTimer;
    private final String hint;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's initial text, trimmed, is what finishing puts back.
        hint = getText().toString().trim();
    }


    public void init(int millisInFuture) {
        // Ticks every second. Calling init again cancels and replaces the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4500 ms left shows "4S".
                setText(MessageFormat.format("{0}S", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setClickable(true);
                setText(hint);
            }
        };
    }

    public void start() {
        if (countDownTimer != null) {
            countDownTimer.start();
            setClickable(false);
        }
    }

    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            setClickable(true);
        }
    }
}
