// Stand-in for the IM plug-in's moment-message event: posted on the EventBus when the unread
// moment messages change.
package momentevent;

import com.yy.core.im.bean.MomentMessageBean;

public class MomentMessageUpdateEvent {
    private final MomentMessageBean message;

    public MomentMessageUpdateEvent(MomentMessageBean message) {
        this.message = message;
    }

    public MomentMessageBean getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MomentMessageUpdateEvent(message=" + message + ")";
    }
}
