// Stand-in for the queue UI's event "seconds played so far" (EventBus), posted each second by the queue core.
package queueevent;

public class GamingSecondsEvent {
    public final long seconds;

    public GamingSecondsEvent(long seconds) {
        this.seconds = seconds;
    }
}
