// Stand-in for the queue UI's event "the enter-game request was answered" (EventBus): success, server message
// and the running play.
package queueevent;

import com.yy.core.cloudgamequeue.bean.GameingMessageBean;

public class EnterGameResEvent {
    public final boolean success;
    public final String msg;
    public final GameingMessageBean gamingMessageBean;

    public EnterGameResEvent(boolean success, String msg, GameingMessageBean gamingMessageBean) {
        this.success = success;
        this.msg = msg;
        this.gamingMessageBean = gamingMessageBean;
    }

    @Override
    public String toString() {
        return "EnterGameResEvent(success=" + success + ", msg=" + msg + ", " + gamingMessageBean + ")";
    }
}
