// Stand-in for the channel plug-in's event posted when a join asks for the channel the user is already in.
package channeltext;

import com.yy.core.channel.ChannelInfo;

public class ChannelTextEvent {
    public final ChannelInfo channelInfo;

    public ChannelTextEvent(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
