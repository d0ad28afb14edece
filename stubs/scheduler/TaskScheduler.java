// Stand-in for the base SDK's task scheduler: delayed tasks on the main thread. It shares the
// executor's main queue, so a task posted through YYTaskExecutor can be removed here and back.
package scheduler;

import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable task, long delayMillis) {
        YYTaskExecutor.postToMainThread(task, delayMillis);
    }

    public void removeTask(Runnable task) {
        YYTaskExecutor.removeTask(task);
    }
}
