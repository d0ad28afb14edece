// Stand-in for the game plug-in's event "the quit request was answered" (EventBus): result 0 = quit, with the
// server message and the game.
package gameevent;

public class QuitGameResEvent {
    public final int result;
    public final String msg;
    public final long gameId;

    public QuitGameResEvent(int result, String msg, long gameId) {
        this.result = result;
        this.msg = msg;
        this.gameId = gameId;
    }
}
