// Stand-in for the base SDK's task executor: execute/io/executeDelayed run a task on a background
// pool (after its delay); postToMainThread/postDelayed run it on the main thread through a Handler.
// cancel/removeTask/cancelTask/removeCallbacks drop a task that has not started yet, wherever it
// was queued. createQueueExecutor() gives a queue that runs its tasks one at a time, in order.
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class YYTaskExecutor {
    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ThreadFactory FACTORY = r -> {
        Thread t = new Thread(r, "yy-task-" + THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    };
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4, FACTORY);
    private static final Map<Runnable, ScheduledFuture<?>> PENDING = new ConcurrentHashMap<>();
    private static volatile Handler mainHandler;

    private YYTaskExecutor() {
    }

    private static Runnable guarded(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                Logger.error("YYTaskExecutor", "task failed: " + task, t);
            }
        };
    }

    public static void execute(Runnable task) {
        execute(task, 0L);
    }

    public static void execute(Runnable task, long delayMillis) {
        if (task == null) return;
        if (delayMillis <= 0) {
            POOL.execute(guarded(task));
            return;
        }
        ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        self[0] = POOL.schedule(() -> {
            PENDING.remove(task, self[0]);
            guarded(task).run();
        }, delayMillis, TimeUnit.MILLISECONDS);
        PENDING.put(task, self[0]);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        execute(task, delayMillis);
    }

    public static void io(Runnable task) {
        execute(task, 0L);
    }

    public static ExecutorService getTaskPool() {
        return POOL;
    }

    private static Handler main() {
        Handler h = mainHandler;
        Looper looper = Looper.getMainLooper();
        if (h == null || h.getLooper() != looper) {
            h = new Handler(looper);
            mainHandler = h;
        }
        return h;
    }

    public static void postToMainThread(Runnable task) {
        postToMainThread(task, 0L);
    }

    public static void postToMainThread(Runnable task, long delayMillis) {
        if (task == null) return;
        main().postDelayed(task, Math.max(0L, delayMillis));
    }

    public static void postToMainThreadDelayed(Runnable task, long delayMillis) {
        postToMainThread(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        postToMainThread(task, delayMillis);
    }

    public static void removeRunnableFromMainThread(Runnable task) {
        if (task != null) main().removeCallbacks(task);
    }

    /** Drops task wherever it waits: the delayed background queue and the main thread. */
    public static void cancel(Runnable task) {
        if (task == null) return;
        ScheduledFuture<?> f = PENDING.remove(task);
        if (f != null) f.cancel(false);
        main().removeCallbacks(task);
    }

    public static void removeTask(Runnable task) {
        cancel(task);
    }

    public static void cancelTask(Runnable task) {
        cancel(task);
    }

    public static void removeCallbacks(Runnable task) {
        cancel(task);
    }

    public static QueueExecutor createQueueExecutor() {
        return new QueueExecutor();
    }

    /** Runs its tasks one at a time on its own thread, in the order their delays expire. */
    public static final class QueueExecutor {
        private final ScheduledExecutorService queue = Executors.newSingleThreadScheduledExecutor(FACTORY);

        public void execute(Runnable task, long delayMillis, int priority) {
            if (task == null) return;
            queue.schedule(guarded(task), Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
        }

        public void execute(Runnable task) {
            execute(task, 0L, 0);
        }
    }
}
