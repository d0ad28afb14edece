// Stand-in for the game plug-in's event "the user refused the seat offered" (posted on the EventBus with the
// confirming message); the queue core denies the game for its play.
package gameevent;

import com.yy.core.cloudgamequeue.bean.ConfirmingMessageBean;

public class CancelConfirmEvent {
    public final ConfirmingMessageBean message;

    public CancelConfirmEvent(ConfirmingMessageBean message) {
        this.message = message;
    }
}
