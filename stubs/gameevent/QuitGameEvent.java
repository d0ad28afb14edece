// Stand-in for the game plug-in's event "quit the running play" (EventBus), posted by the queue core; the
// game plug-in stops the play and answers with QuitGameResEvent.
package gameevent;

public class QuitGameEvent {
    public final long playId;

    public QuitGameEvent(long playId) {
        this.playId = playId;
    }
}
