// Stand-in for the channel plug-in's event posted when the user has left a channel (the channel left).
package channellink;

import com.yy.core.channel.ChannelInfo;

public class LeaveChannelEvent {
    public final ChannelInfo channelInfo;

    public LeaveChannelEvent(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
