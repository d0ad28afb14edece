// Stand-in for the channel plug-in's event posted when the channel's mic control changes (muted or not, mic time).
package channelevent;

import com.yy.core.channel.ChannelInfo;

public class ChannelStateEventA0 {
    public final ChannelInfo channelInfo;
    public final boolean isMute;
    public final long time;

    public ChannelStateEventA0(ChannelInfo channelInfo, boolean isMute, long time) {
        this.channelInfo = channelInfo;
        this.isMute = isMute;
        this.time = time;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public boolean isMute() {
        return isMute;
    }

    public long getTime() {
        return time;
    }
}
