/*
 * Runs a countdown shown on a TextView. Each tick disables clicks and writes before + formatted
 * remaining time + after. At the end it either runs an optional OnFinish callback or shows "重新获取"
 * and re-enables clicks. The view is held weakly so the timer does not keep it alive, and once the
 * view is collected the next callback cancels the timer.
 */
package com.peldetec.yuanzi.Utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.peldetec.yuanzi.module.common.utils.DateUtils;

import java.lang.ref.WeakReference;

public class CountDownTimerUtil extends CountDownTimer {
    private WeakReference<TextView> mTextView;
    private String before = "", after = "";
    private OnFinish onFinish;

    public CountDownTimerUtil(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = new WeakReference<>(mTextView);
        before = "";
        after = "";
    }

    /**
     * before keeps its field initializer "", so only the suffix is added.
     */
    public CountDownTimerUtil(TextView mTextView, String after, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = new WeakReference<>(mTextView);
        this.after = after;
    }

    public CountDownTimerUtil(TextView mTextView, String before, String after, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = new WeakReference<>(mTextView);
        this.before = before;
        this.after = after;
    }


    public void setOnFinish(OnFinish onFinish) {
        this.onFinish = onFinish;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if(mTextView.get() == null){
            this.cancel();
            return;
        }
        mTextView.get().setClickable(false);
        mTextView.get().setText(before + DateUtils.stringForTime(millisUntilFinished) + after);
    }

    @Override
    public void onFinish() {
        if(mTextView.get() == null){
            this.cancel();
            return;
        }
        // A set callback replaces the default reset, so the callback must restore the text and
        // clickability itself.
        if (onFinish != null) {
            onFinish.finish();
        } else {
            mTextView.get().setText("重新获取");
            mTextView.get().setClickable(true);
        }
    }

    public void cancle() {
        // This stops further ticks and then drops the callback reference.
        this.cancel();
        if (onFinish != null) {
            onFinish = null;
        }
    }

    public interface OnFinish {
        void finish();
    }
}
