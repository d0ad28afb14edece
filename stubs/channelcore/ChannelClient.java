// Stand-in for the channel plug-in's channel client API (looked up through the service locator): the
// current channel, the mic (open/close to the group, who holds the top mic) and leaving/joining with a
// kick-off context. Served by channelcore.ChannelStandIn.
package channelcore;

import com.yy.core.channel.ChannelInfo;

import multikick.MultiKickOffData;

public interface ChannelClient {
    ChannelInfo getCurrentChannelInfo();

    long getCurrentTopMicId();

    long getTopMicIntervall();

    boolean isOpenMic();

    void openMicToGroup();

    void closeMicToGroup();

    void leaveChannel();

    void joinChannelByKickMulti(long topSid, long subSid, MultiKickOffData data, String from, Object extra);
}
