// Stand-in for the channel plug-in's event posted when the current channel info changes (e.g. a move to a sub channel).
package channelevent;

import com.yy.core.channel.ChannelInfo;

public class ChannelInfoUpdateEventArgs {
    public final ChannelInfo channelInfo;

    public ChannelInfoUpdateEventArgs(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
