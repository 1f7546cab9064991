/*
 * Countdown for a send-code button. While it runs, the TextView cannot be clicked and shows the
 * remaining seconds plus suffix. On finish it reads "重新获取" and can be clicked again.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：倒计时期间显示剩余秒数且不可点击
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private final String suffix;

    public CountDownTimerUtils(TextView textView, String suffix, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.suffix = suffix;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Adding 999 rounds up, so 59,001 ms shows 60 and 1 ms shows 1.
        mTextView.setText((millisUntilFinished + 999) / 1000 + suffix);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }

    /**
     * 停止倒计时并恢复按钮
     */
    public void cancle() {
        // cancel alone does not call onFinish, so it is called here to restore the button.
        cancel();
        onFinish();
    }
}
