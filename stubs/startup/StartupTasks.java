// Stand-in for the host app's startup-task queue: tasks added by the app run once, in order, on runAll.
package startup;

import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public enum StartupTasks {
    DEFAULT;

    private final List<Runnable> pending = new ArrayList<>();

    public synchronized void add(Runnable task) {
        pending.add(task);
    }

    /** Runs and drops every pending task; one failing task does not stop the others. */
    public void runAll() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            try {
                task.run();
            } catch (RuntimeException e) {
                Logger.error("StartupTasks", "startup task failed", e);
            }
        }
        Logger.info("StartupTasks", "ran %d startup tasks", tasks.size());
    }
}
