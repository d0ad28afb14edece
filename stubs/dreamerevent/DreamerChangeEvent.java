// Stand-in for the live plug-in's "about to change sub-channel" event, posted on the EventBus
// before the user moves to another sub-channel of the room.
package dreamerevent;

public class DreamerChangeEvent {
    private final long topSid;
    private final long subSid;

    public DreamerChangeEvent(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    @Override
    public String toString() {
        return "DreamerChangeEvent(" + topSid + "/" + subSid + ")";
    }
}
