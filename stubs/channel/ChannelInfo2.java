// Stand-in for the channel plug-in's current-channel service key: which channel (room) the user
// is in, its kind and owner, and leaving it. Served by channel.ChannelInfoStandIn.
package channel;

import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.ChannelState;

public interface ChannelInfo2 {
    /** The tag group (room category) of the current room. */
    class RoomTagGroupType {
        public final int tagGroupId;

        public RoomTagGroupType(int tagGroupId) {
            this.tagGroupId = tagGroupId;
        }

        public int getTagGroupId() { return tagGroupId; }
    }

    ChannelState getChannelState();

    ChannelInfo getCurrentChannelInfo();

    long getCurrentTopSid();

    long getCurrentSubSid();

    long getCurrentTopASid();

    String getCurrentRoomName();

    long getRoomOwnerUid();

    RoomTagGroupType getCurrentZWRoomTagGroupType();

    boolean isLoveRoom();

    boolean isKtvRoom();

    boolean isMiniGameRoom();

    boolean isLantaRen();

    boolean isDorlaNia();

    boolean isZensaTra();

    void leaveChannel();

    /** The home tab the current room was entered from (0 = none). */
    int getFromTabId();
}
