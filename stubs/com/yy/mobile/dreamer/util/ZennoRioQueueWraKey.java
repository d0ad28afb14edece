// Stand-in for the base SDK's popup queue service as the plug-in looks it up under this name (the
// same host queue as TaskQueue; FlowTaskQueue serves both keys): addTask/enqueue/execute queue a
// popup flow task.
package com.yy.mobile.dreamer.util;

public interface ZennoRioQueueWraKey extends TaskQueue {
    void addTask(BaseFlowTask task, boolean toFront, long delayMillis);

    /** Queues the task at the end, now. */
    void execute(BaseFlowTask task);
}
