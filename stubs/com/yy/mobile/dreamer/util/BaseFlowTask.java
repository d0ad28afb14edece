// Stand-in for the base SDK's popup flow task: one popup of the app's popup queue (TaskQueue /
// ZennoRioQueueWraKey). The queue runs one task at a time: it calls onReady() (false = skip the
// task); the task advances with proceed()/finish()/start()/complete() when it is ready, then onRun()
// shows the popup; the next advance ends it (onDone()) and the queue starts the next task. skip()
// ends it at once. A task that is not ready within its timeout (5 s, extendTimeout) is dropped.
// startTimer(ms) restarts the ready timer; stopTimer() ends the ready phase early (the task runs).
// Every phase change runs on the main thread.
package com.yy.mobile.dreamer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseFlowTask {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told by the task when it is done (the queue). */
    interface DoneListener {
        void onTaskDone(BaseFlowTask task);
    }

    private final String name;
    private final int id = NEXT_ID.getAndIncrement();
    private volatile PopupState state = PopupState.IDLE;
    private Context context;
    private long timeoutMillis = 5000L;
    private DoneListener doneListener;
    private final Runnable timeout = () -> {
        if (state == PopupState.READY) {
            Logger.warn("BaseFlowTask", "%s not ready in time, dropped", name());
            end();
        }
    };

    public BaseFlowTask(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public int getId() {
        return id;
    }

    public PopupState getState() {
        return state;
    }

    /** The activity the queue runs the task on. */
    public Context getContext() {
        return context;
    }

    /** Prepares the task; returns false to skip it. The default is ready at once. */
    public boolean onReady() {
        proceed();
        return true;
    }

    /** Shows the popup; the task calls finish() (or proceed/complete) when it is over. */
    public abstract void onRun();

    /** The task is over (finished, skipped or dropped). */
    public void onDone() {
    }

    /** Gives the ready phase more time (ms from now). */
    public void extendTimeout(long millis) {
        timeoutMillis = millis;
        if (state == PopupState.READY) {
            MAIN.removeCallbacks(timeout);
            MAIN.postDelayed(timeout, millis);
        }
    }

    /** Restarts the ready phase's timer with millis. */
    public void startTimer(long millis) {
        extendTimeout(millis);
    }

    /** Stops the ready phase's timer: a task still in its ready phase runs now. */
    public void stopTimer() {
        if (state == PopupState.READY) {
            MAIN.removeCallbacks(timeout);
            proceed();
        }
    }

    /** Advances the task: from ready to running (onRun), from running to done. */
    public void proceed() {
        MAIN.post(this::advance);
    }

    public void finish() {
        proceed();
    }

    public void start() {
        proceed();
    }

    public void complete() {
        proceed();
    }

    /** Ends the task without (further) showing anything. */
    public void skip() {
        MAIN.post(this::end);
    }

    /** Called by the queue on the main thread. */
    void begin(Context context, DoneListener listener) {
        this.context = context;
        this.doneListener = listener;
        state = PopupState.READY;
        MAIN.postDelayed(timeout, timeoutMillis);
        boolean ready;
        try {
            ready = onReady();
        } catch (RuntimeException e) {
            Logger.error("BaseFlowTask", "%s onReady failed: %s", name(), e);
            ready = false;
        }
        if (!ready) end();
    }

    private void advance() {
        if (state == PopupState.READY) {
            MAIN.removeCallbacks(timeout);
            state = PopupState.RUNNING;
            try {
                onRun();
            } catch (RuntimeException e) {
                Logger.error("BaseFlowTask", "%s onRun failed: %s", name(), e);
                end();
            }
        } else if (state == PopupState.RUNNING) {
            end();
        }
    }

    private void end() {
        if (state == PopupState.DONE) return;
        MAIN.removeCallbacks(timeout);
        state = PopupState.DONE;
        try {
            onDone();
        } finally {
            DoneListener listener = doneListener;
            doneListener = null;
            if (listener != null) listener.onTaskDone(this);
        }
    }
}
