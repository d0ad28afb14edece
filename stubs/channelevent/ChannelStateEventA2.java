// Stand-in for the channel plug-in's event posted when the mic turn passes to the next member (mic time).
package channelevent;

import com.yy.core.channel.ChannelInfo;

public class ChannelStateEventA2 {
    public final ChannelInfo channelInfo;
    public final long time;

    public ChannelStateEventA2(ChannelInfo channelInfo, long time) {
        this.channelInfo = channelInfo;
        this.time = time;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getTime() {
        return time;
    }
}
