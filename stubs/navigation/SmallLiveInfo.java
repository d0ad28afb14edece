// Stand-in for the live-room plug-in's description of the room the user is in (ChannelNavigationApi.getSmallLiveInfo).
package navigation;

public class SmallLiveInfo {
    public final long sid;
    public final long ssid;
    public final int roomType;

    public SmallLiveInfo(long sid, long ssid, int roomType) {
        this.sid = sid;
        this.ssid = ssid;
        this.roomType = roomType;
    }

    public int getRoomType() {
        return roomType;
    }

    @Override
    public String toString() {
        return "SmallLiveInfo{sid=" + sid + ", ssid=" + ssid + ", roomType=" + roomType + "}";
    }
}
