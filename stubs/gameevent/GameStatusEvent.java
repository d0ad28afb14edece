// Stand-in for the game plug-in's event carrying the queue core's current game status (EventBus).
package gameevent;

import com.yy.core.cloudgamequeue.bean.GameStatusBean;

public class GameStatusEvent {
    public final GameStatusBean gameStatusBean;

    public GameStatusEvent(GameStatusBean gameStatusBean) {
        this.gameStatusBean = gameStatusBean;
    }

    @Override
    public String toString() {
        return "GameStatusEvent(" + gameStatusBean + ")";
    }
}
