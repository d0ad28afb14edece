// Stand-in for the channel plug-in's event posted when the mic queue changes (the uids on it, in order).
package channelevent;

import java.util.List;

public class ChannelRoleEvent {
    public final List<Long> uids;

    public ChannelRoleEvent(List<Long> uids) {
        this.uids = uids;
    }

    public List<Long> getUids() {
        return uids;
    }
}
