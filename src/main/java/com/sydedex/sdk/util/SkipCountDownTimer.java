package com.sydedex.sdk.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a splash ad down on its skip view: "跳过 N" each second, "跳过" at the end.
 */
public class SkipCountDownTimer extends CountDownTimer {
    private final TextView skipView;

    public SkipCountDownTimer(long millisInFuture, long countDownInterval, TextView skipView) {
        super(millisInFuture, countDownInterval);
        this.skipView = skipView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (skipView != null) {
            skipView.setText("跳过 " + (millisUntilFinished / 1000 + 1));
        }
    }

    @Override
    public void onFinish() {
        if (skipView != null) {
            skipView.setText("跳过");
        }
    }
}
