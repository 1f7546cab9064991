// Stand-in for RxTool com.vondear.rxtool.RxTool: count-downs shown as hours, minutes and seconds spread over three
// TextViews, for a time left; a new count-down on a view replaces the one it was showing.
package com.vondear.rxtool;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class RxTool {
    private static final Map<TextView, CountDownTimer> TIMERS = new WeakHashMap<>();

    public static void countDownForHMS(TextView hour, TextView minute, TextView second, long millis, long interval, Runnable onFinish) {
        start(hour, millis, interval, onFinish, left -> {
            hour.setText(twoDigits(left / 3600000));
            minute.setText(twoDigits(left / 60000 % 60));
            second.setText(twoDigits(left / 1000 % 60));
        });
    }

    private interface Shower {
        void show(long left);
    }

    private static void start(TextView key, long millis, long interval, Runnable onFinish, Shower shower) {
        CountDownTimer old = TIMERS.remove(key);
        if (old != null) {
            old.cancel();
        }
        long total = Math.max(0, millis);
        shower.show(total);
        CountDownTimer timer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                shower.show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                shower.show(0);
                TIMERS.remove(key);
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        };
        TIMERS.put(key, timer);
        timer.start();
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
