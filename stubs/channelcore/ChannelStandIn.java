// The channel plug-in's stand-in for ChannelClient and JoinChannelClient (the channel is another
// plug-in): records each call in `calls`; a join enters the channel in channel.ChannelInfoStandIn and
// posts channellink.ChannelJoinEvent (or channeltext.ChannelTextEvent when already in that channel), a
// leave leaves it and posts channellink.LeaveChannelEvent, the mic calls switch isOpenMic.
package channelcore;

import com.yy.core.channel.ChannelInfo;
import com.yy.mobile.EventBus;

import java.util.ArrayList;
import java.util.List;

import channel.ChannelInfoStandIn;
import channellink.ChannelJoinEvent;
import channellink.LeaveChannelEvent;
import channeltext.ChannelTextEvent;
import joinchannel.JoinChannelClient;
import multikick.MultiKickOffData;

public final class ChannelStandIn implements ChannelClient, JoinChannelClient {
    public static final ChannelStandIn INSTANCE = new ChannelStandIn();
    public final List<String> calls = new ArrayList<>();
    private boolean openMic;
    public long topMicId;

    private ChannelStandIn() {
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return ChannelInfoStandIn.INSTANCE.getCurrentChannelInfo();
    }

    @Override
    public long getCurrentTopMicId() {
        return topMicId;
    }

    @Override
    public long getTopMicIntervall() {
        return 0;
    }

    @Override
    public boolean isOpenMic() {
        return openMic;
    }

    @Override
    public void openMicToGroup() {
        calls.add("openMic");
        openMic = true;
    }

    @Override
    public void closeMicToGroup() {
        calls.add("closeMic");
        openMic = false;
    }

    @Override
    public void leaveChannel() {
        calls.add("leaveChannel");
        ChannelInfo left = getCurrentChannelInfo();
        ChannelInfoStandIn.INSTANCE.leaveChannel();
        openMic = false;
        if (left != null) {
            EventBus.getDefault().post(new LeaveChannelEvent(left));
        }
    }

    @Override
    public void joinChannel(long topSid, long subSid, String from, Object extra) {
        calls.add("joinChannel " + topSid + " " + subSid);
        enter(topSid, subSid);
    }

    @Override
    public void joinChannelByKickMulti(long topSid, long subSid, MultiKickOffData data, String from, Object extra) {
        calls.add("joinChannelByKickMulti " + topSid + " " + subSid + " " + (data == null || data.bytes == null ? 0 : data.bytes.length));
        enter(topSid, subSid);
    }

    private void enter(long topSid, long subSid) {
        ChannelInfo current = getCurrentChannelInfo();
        if (current != null && current.topSid == topSid && current.subSid == subSid) {
            EventBus.getDefault().post(new ChannelTextEvent(current));
            return;
        }
        ChannelInfo joined = new ChannelInfo(topSid, subSid, topSid);
        ChannelInfoStandIn.INSTANCE.enter(joined, "", 0, ChannelInfoStandIn.Kind.Normal, 0);
        EventBus.getDefault().post(new ChannelJoinEvent(joined));
    }
}
