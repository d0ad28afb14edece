// Stand-in for the game plug-in's event "the queue status was refreshed from the server" (EventBus).
package gameevent;

public class GameStatusRefreshEvent {
}
