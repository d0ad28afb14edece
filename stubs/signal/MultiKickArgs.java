// Stand-in for the channel plug-in's event posted when another device pushed this one out of a channel.
package signal;

public class MultiKickArgs {
    private final long topSid;

    public MultiKickArgs(long topSid) {
        this.topSid = topSid;
    }

    public long getTopSid() {
        return topSid;
    }
}
