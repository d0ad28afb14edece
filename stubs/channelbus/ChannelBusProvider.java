// Stand-in for the channel SDK's bus provider: the one event bus channel events travel on.
package channelbus;

import com.yy.mobile.EventBus;

public final class ChannelBusProvider {
    private static final EventBus BUS = EventBus.create(0, "channel_bus");

    private ChannelBusProvider() {
    }

    public static EventBus get() {
        return BUS;
    }
}
