// Stand-in for the game plug-in's event "open a game's detail page" (EventBus); the queue core opens it.
package gameevent;

public class OpenGameDetailEvent {
    private final long gameId;

    public OpenGameDetailEvent(long gameId) {
        this.gameId = gameId;
    }

    public long getGameId() {
        return gameId;
    }
}
