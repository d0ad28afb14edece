// Stand-in for the game plug-in's event "a seat is offered" (EventBus), posted by the queue core with the
// offer it received from the queue server.
package gameevent;

import com.yy.core.cloudgamequeue.bean.EnterGameUnicBean;

public class EnterGameUnicEvent {
    public final EnterGameUnicBean enterGameUnic;

    public EnterGameUnicEvent(EnterGameUnicBean enterGameUnic) {
        this.enterGameUnic = enterGameUnic;
    }
}
