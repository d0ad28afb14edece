// Stand-in for the game plug-in's "game ended" event, posted on the EventBus with the play that
// ended; the game-over model shows its summary and the queue core asks to quit it.
package gameevent;

import com.yy.core.cloudgamequeue.bean.GameingMessageBean;

public class CancelGameEvent {
    private final GameingMessageBean gameInfo;
    /** the same play, under the name the queue core reads */
    public final GameingMessageBean data;

    public CancelGameEvent(GameingMessageBean gameInfo) {
        this.gameInfo = gameInfo;
        this.data = gameInfo;
    }

    public GameingMessageBean getGameInfo() {
        return gameInfo;
    }

    @Override
    public String toString() {
        return "CancelGameEvent(" + gameInfo + ")";
    }
}
