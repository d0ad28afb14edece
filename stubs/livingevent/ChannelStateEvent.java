// Stand-in for the channel plug-in's event "the user's own live (game) state or channel state changed" (EventBus):
// whether the user is living and whether they are in a channel.
package livingevent;

import com.yy.core.channel.ChannelState;

public class ChannelStateEvent {
    private final boolean isLiving;
    private final ChannelState channelState;

    public ChannelStateEvent(boolean isLiving, ChannelState channelState) {
        this.isLiving = isLiving;
        this.channelState = channelState;
    }

    public boolean isLiving() { return isLiving; }

    public ChannelState getChannelState() { return channelState; }
}
