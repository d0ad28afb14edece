// Stand-in for the channel plug-in's event posted when joining the mic queue failed in a channel.
package channelevent;

import com.yy.core.channel.ChannelInfo;

public class ChannelMemberEvent {
    public final ChannelInfo channelInfo;

    public ChannelMemberEvent(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
