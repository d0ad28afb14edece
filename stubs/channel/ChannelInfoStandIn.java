// Stand-in for the channel plug-in's current-channel state: no channel until the host (or a test)
// calls enter(...); leaveChannel() leaves it again and posts channellink.LeaveChannelEvent with the channel left.
// Room kinds are the kind given on enter.
package channel;

import channellink.LeaveChannelEvent;

import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.ChannelState;
import com.yy.mobile.EventBus;
import com.yy.mobile.util.log.Logger;

public final class ChannelInfoStandIn implements ChannelInfo2 {
    public static final ChannelInfoStandIn INSTANCE = new ChannelInfoStandIn();

    /** Room kinds the channel plug-in tells apart. */
    public enum Kind { Normal, Love, Ktv, MiniGame, LantaRen, DorlaNia, ZensaTra }

    private volatile ChannelInfo current;
    private volatile String roomName = "";
    private volatile long ownerUid;
    private volatile Kind kind = Kind.Normal;
    private volatile int tagGroupId;
    private volatile int fromTabId;

    private ChannelInfoStandIn() {
    }

    public void enter(ChannelInfo channel, String roomName, long ownerUid, Kind kind, int tagGroupId) {
        this.current = channel;
        this.roomName = roomName == null ? "" : roomName;
        this.ownerUid = ownerUid;
        this.kind = kind == null ? Kind.Normal : kind;
        this.tagGroupId = tagGroupId;
        Logger.info("ChannelInfo", "entered %s", channel);
    }

    /** The home tab the room is entered from (the host sets it before enter). */
    public void setFromTabId(int tabId) {
        this.fromTabId = tabId;
    }

    @Override
    public int getFromTabId() {
        return fromTabId;
    }

    @Override
    public void leaveChannel() {
        ChannelInfo left = current;
        Logger.info("ChannelInfo", "leave %s", left);
        current = null;
        roomName = "";
        ownerUid = 0;
        kind = Kind.Normal;
        tagGroupId = 0;
        if (left != null) EventBus.getDefault().post(new LeaveChannelEvent(left));
    }

    @Override
    public ChannelState getChannelState() {
        return current == null ? ChannelState.No_Channel : ChannelState.In_Channel;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() { return current; }

    @Override
    public long getCurrentTopSid() { ChannelInfo c = current; return c == null ? 0 : c.topSid; }

    @Override
    public long getCurrentSubSid() { ChannelInfo c = current; return c == null ? 0 : c.subSid; }

    @Override
    public long getCurrentTopASid() { ChannelInfo c = current; return c == null ? 0 : c.topASid; }

    @Override
    public String getCurrentRoomName() { return roomName; }

    @Override
    public long getRoomOwnerUid() { return ownerUid; }

    @Override
    public RoomTagGroupType getCurrentZWRoomTagGroupType() {
        return current == null ? null : new RoomTagGroupType(tagGroupId);
    }

    private boolean in(Kind k) { return current != null && kind == k; }

    @Override
    public boolean isLoveRoom() { return in(Kind.Love); }

    @Override
    public boolean isKtvRoom() { return in(Kind.Ktv); }

    @Override
    public boolean isMiniGameRoom() { return in(Kind.MiniGame); }

    @Override
    public boolean isLantaRen() { return in(Kind.LantaRen); }

    @Override
    public boolean isDorlaNia() { return in(Kind.DorlaNia); }

    @Override
    public boolean isZensaTra() { return in(Kind.ZensaTra); }
}
