// Stand-in for the queue UI's event carrying the queue state code the server reported (EventBus; codes of
// com.yy.core.cloudgamequeue.GameState).
package queueevent;

public class QueueStatusEvent {
    public final int state;

    public QueueStatusEvent(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "QueueStatusEvent(" + state + ")";
    }
}
