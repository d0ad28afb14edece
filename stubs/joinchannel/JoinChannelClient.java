// Stand-in for the channel plug-in's join API: enter a channel (top and sub channel), optionally with a
// multi-device kick-off context. Served by channelcore.ChannelStandIn.
package joinchannel;

import multikick.MultiKickOffData;

public interface JoinChannelClient {
    void joinChannel(long topSid, long subSid, String from, Object extra);

    void joinChannelByKickMulti(long topSid, long subSid, MultiKickOffData data, String from, Object extra);
}
