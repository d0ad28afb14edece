// Stand-in for the queue UI's event "the join-queue request was answered" (EventBus): result (0 = queued,
// 2 = bind phone, 3 = already queued, 4 = game started, 5 = game running), message, jump-queue flag and the
// queue position.
package queueevent;

import com.yy.core.cloudgamequeue.bean.QueueingMessageBean;

public class JoinQueueResEvent {
    public final int result;
    public final String msg;
    public final int jumpQueue;
    public final QueueingMessageBean queuingMessage;

    public JoinQueueResEvent(int result, String msg, int jumpQueue, QueueingMessageBean queuingMessage) {
        this.result = result;
        this.msg = msg;
        this.jumpQueue = jumpQueue;
        this.queuingMessage = queuingMessage;
    }

    public boolean isSuccess() {
        return result == 0;
    }

    @Override
    public String toString() {
        return "JoinQueueResEvent(result=" + result + ", msg=" + msg + ", jumpQueue=" + jumpQueue + ", " + queuingMessage + ")";
    }
}
