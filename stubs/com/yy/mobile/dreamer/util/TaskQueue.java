// Stand-in for the base SDK's popup queue key (Darts/ServiceLocator): the host's queue of popup flow
// tasks (see BaseFlowTask, FlowTaskQueue). toFront puts the task before the waiting ones; delayMillis
// waits before queuing it.
package com.yy.mobile.dreamer.util;

public interface TaskQueue {
    void enqueue(BaseFlowTask task, boolean toFront, long delayMillis);
}
