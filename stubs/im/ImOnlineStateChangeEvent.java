// Stand-in for the IM plug-in's event: the signed-in user's IM online status changed.
package im;

import com.yy.core.im.bean.DreamerImOnlineStatus;

public final class ImOnlineStateChangeEvent {
    private final DreamerImOnlineStatus status;

    public ImOnlineStateChangeEvent(DreamerImOnlineStatus status) {
        this.status = status;
    }

    public DreamerImOnlineStatus getStatus() {
        return status;
    }
}
