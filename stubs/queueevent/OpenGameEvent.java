// Stand-in for the queue UI's event "open the running game" (EventBus); the queue core jumps to it.
package queueevent;

import com.yy.core.cloudgamequeue.bean.GameingMessageBean;

public class OpenGameEvent {
    public final GameingMessageBean gamingMessageBean;

    public OpenGameEvent(GameingMessageBean gamingMessageBean) {
        this.gamingMessageBean = gamingMessageBean;
    }
}
