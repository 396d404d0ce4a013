/*
 * Calls a listener once after a delay, using a CountDownTimer whose tick interval equals its whole
 * length. onTick does nothing, and onFinish calls the listener. The timer starts before it is
 * returned, so callers only keep it if they want to cancel it.
 */
package com.fenlatia.xqiao.util;

import android.os.CountDownTimer;

/**
 * 倒计时：millis 毫秒后回调一次
 */
public class TimerUtil {
    public interface TimerListener {
        void onTimerFinished();
    }

    public static CountDownTimer timer(int millis, final TimerListener listener) {
        CountDownTimer timer = new CountDownTimer(millis, millis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                listener.onTimerFinished();
            }
        };
        timer.start();
        return timer;
    }
}
