// Stand-in for the game plug-in's "game ended" event, posted on the EventBus with the play that
// ended; the game-over model shows its summary.
package gameevent;

import com.yy.core.cloudgamequeue.bean.GameingMessageBean;

public class CancelGameEvent {
    private final GameingMessageBean gameInfo;

    public CancelGameEvent(GameingMessageBean gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameingMessageBean getGameInfo() {
        return gameInfo;
    }

    @Override
    public String toString() {
        return "CancelGameEvent(" + gameInfo + ")";
    }
}
