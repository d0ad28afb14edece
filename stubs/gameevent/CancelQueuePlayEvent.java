// Stand-in for the game plug-in's event "the queued play was cancelled" (EventBus), posted by the queue core.
package gameevent;

public class CancelQueuePlayEvent {
    public final long playId;

    public CancelQueuePlayEvent(long playId) {
        this.playId = playId;
    }
}
