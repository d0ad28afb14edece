// Stand-in for the channel plug-in's event posted when a join fails (the channel and the error code/message).
package channelevent;

import com.yy.core.channel.ChannelInfo;

public class ChannelInfoEvent {
    public static class Error {
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private final ChannelInfo channelInfo;
    private final Error error;

    public ChannelInfoEvent(ChannelInfo channelInfo, Error error) {
        this.channelInfo = channelInfo;
        this.error = error;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public Error getError() {
        return error;
    }
}
