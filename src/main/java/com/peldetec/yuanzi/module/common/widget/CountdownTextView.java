/*
 * A text button that enforces a three-minute wait between uses, timed from a start stored in
 * PrefTool so a wait survives the view being recreated. The caller's click listener is wrapped: it
 * runs only while isClick is true, after which a new wait may start, and during a wait a toast is
 * shown instead. While waiting, the text shows minutes and seconds left. A per-day count read from
 * PrefTool decides whether a click starts a new wait.
 */
package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldetec.yuanzi.module.common.utils.PrefTool;

import java.util.Calendar;

public class CountdownTextView extends AppCompatTextView {
    private String myText;
    private boolean isTimeView = false;
    private CountDownTimer countDownTimer;
    /**
     * false from a timer start until its finish; onAttachedToWindow uses it to spot a cancelled
     * wait.
     */
    private boolean isClick = true;
    /**
     * clickListener is the caller's; onClickListener is the wrapper registered with the view.
     */
    private OnClickListener onClickListener, clickListener;
    public CountdownTextView(Context context) {
        super(context);
        init();
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && isClick) {
                    clickListener.onClick(v);
                    startTimer(false);
                } else if (clickListener != null && !isClick) {
                    Toast.makeText(getContext(), "请倒计时结束后再来做任务吧", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // At construction a wait still left from the stored start resumes; no new one is started.
        startTimer(true);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
        // The wrapper, not l, is registered, so clicks are gated by isClick.
        super.setOnClickListener(onClickListener);
    }

    public void startTimer(boolean isInit) {
        long time = PrefTool.getLong("CountdownTextView_time");
        // Under 180000 ms elapsed, the rest is counted down: a start 60 s ago leaves 120000 ms.
        long l = System.currentTimeMillis() - time;
        if (l < 3 * 60 * 1000) {
            startTimer(3 * 60 * 1000 - l);
        } else {
            if (!isInit) {
                Calendar calendar = Calendar.getInstance();
                int i = calendar.get(Calendar.DAY_OF_MONTH);
                // The key uses only the day of month, so it recurs every month.
                int todayCount = PrefTool.getInt("wxuid" + i);
                // With no count today, yesterday's key is reset to 0; the calendar steps back and
                // forward around that write.
                if (todayCount == 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    PrefTool.putInt("wxuid" + calendar.get(Calendar.DAY_OF_MONTH), 0);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // A new full wait is stored and started only while today's count is below 3.
                if (todayCount < 3) {
                    PrefTool.putLong("CountdownTextView_time", System.currentTimeMillis());
                    startTimer(3 * 60 * 1000l);
                }
            }
        }
    }

    public void startTimer(long l) {
        myText = getText().toString();
        isClick = false;
        countDownTimer = new CountDownTimer(l, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isClick = false;
                // 125000 ms left gives 125 s, shown as 2:05 with seconds padded to two digits.
                long second = millisUntilFinished / 1000;
                int i = (int) (second % 60);
                int m = (int) (second / 60);
                if (i < 10) {
                    setText("  " + m + ":" + "0" + i + "  ");
                } else {
                    setText("  " + m + ":" + i + "  ");
                }
            }

            @Override
            public void onFinish() {
                setText("去完成");
                isClick = true;
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null timer with clicks blocked means a wait was cancelled on detach, so it resumes
        // from the stored start; if it already ran out, the label and clicking are restored.
        if (countDownTimer == null && !isClick) {
            startTimer(true);
            if (countDownTimer == null) {
                setText("去完成");
                isClick = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the field lets onAttachedToWindow resume the wait later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
