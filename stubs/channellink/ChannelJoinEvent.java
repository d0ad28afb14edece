// Stand-in for the channel plug-in's event posted when the user has entered a channel (the channel joined).
package channellink;

import com.yy.core.channel.ChannelInfo;

public class ChannelJoinEvent {
    public final ChannelInfo channelInfo;

    public ChannelJoinEvent(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
