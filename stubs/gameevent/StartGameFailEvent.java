// Stand-in for the game plug-in's event "the game could not start" (EventBus), posted by the queue core.
package gameevent;

public class StartGameFailEvent {
    public final long playId;

    public StartGameFailEvent(long playId) {
        this.playId = playId;
    }
}
