// Stand-in for the host's popup queue (registered in DartsApi under TaskQueue and
// ZennoRioQueueWraKey): runs one BaseFlowTask at a time on the main thread, in order, on the
// current activity; when a task is done the next one starts.
package com.yy.mobile.dreamer.util;

import android.os.Handler;
import android.os.Looper;

import com.yy.peiwan.util.GlobleActivityManager;

import java.util.ArrayDeque;
import java.util.Deque;

public final class FlowTaskQueue implements ZennoRioQueueWraKey {
    public static final FlowTaskQueue INSTANCE = new FlowTaskQueue();

    private Handler main;
    private final Deque<BaseFlowTask> waiting = new ArrayDeque<>();
    private BaseFlowTask current;

    private FlowTaskQueue() {
    }

    @Override
    public void enqueue(BaseFlowTask task, boolean toFront, long delayMillis) {
        if (task == null) return;
        main().postDelayed(() -> {
            if (toFront) waiting.addFirst(task); else waiting.addLast(task);
            next();
        }, Math.max(0L, delayMillis));
    }

    @Override
    public void addTask(BaseFlowTask task, boolean toFront, long delayMillis) {
        enqueue(task, toFront, delayMillis);
    }

    @Override
    public void execute(BaseFlowTask task) {
        enqueue(task, false, 0L);
    }

    /** The task being shown (null when idle). */
    public BaseFlowTask current() {
        return current;
    }

    private synchronized Handler main() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    private void next() {
        if (current != null || waiting.isEmpty()) return;
        current = waiting.pollFirst();
        current.begin(GlobleActivityManager.getCurrentActivity(), done -> {
            if (current == done) current = null;
            main().post(this::next);
        });
    }
}
