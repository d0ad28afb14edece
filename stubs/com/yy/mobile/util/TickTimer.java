// Stand-in for the base SDK's countdown timer: onTick(seconds left) every interval on the main
// looper, onFinish once the total time has passed; cancel() stops it.
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class TickTimer {
    private final long totalMs;
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endAt;
    private boolean running;

    public TickTimer(long totalMs, long intervalMs) {
        this.totalMs = totalMs;
        this.intervalMs = intervalMs;
    }

    public abstract void onTick(long seconds);

    public abstract void onFinish();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(left / 1000);
                handler.postDelayed(this, Math.min(intervalMs, left));
            }
        }
    };

    public synchronized void start() {
        endAt = SystemClock.elapsedRealtime() + totalMs;
        running = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(intervalMs, totalMs));
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
