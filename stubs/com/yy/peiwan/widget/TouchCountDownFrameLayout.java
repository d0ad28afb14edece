// Stand-in for the base UI library's idle-countdown container (com.yy.peiwan.widget.TouchCountDownFrameLayout):
// while the countdown is wanted (setNeedCountDown(true)) it runs for countDownMillis after the last touch
// and then calls the listener once; a touch restarts it, setNeedCountDown(false) stops it.
package com.yy.peiwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchCountDownFrameLayout extends FrameLayout {
    public interface OnCountDownListener {
        void onCountDownFinished();
    }

    private boolean needCountDown;
    private long countDownMillis = 10_000L;
    private OnCountDownListener listener;
    private final Runnable finish = () -> {
        if (needCountDown && listener != null) listener.onCountDownFinished();
    };

    public TouchCountDownFrameLayout(Context context) {
        super(context);
    }

    public TouchCountDownFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedCountDown(boolean need) {
        needCountDown = need;
        removeCallbacks(finish);
        if (need) postDelayed(finish, countDownMillis);
    }

    public boolean isNeedCountDown() {
        return needCountDown;
    }

    public void setCountDownMillis(long millis) {
        countDownMillis = millis;
    }

    /** the same as setOnCountDownListener (the discover tab's name) */
    public void setCountdown(OnCountDownListener listener) {
        setOnCountDownListener(listener);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needCountDown) setNeedCountDown(true);
        return super.dispatchTouchEvent(ev);
    }
}
