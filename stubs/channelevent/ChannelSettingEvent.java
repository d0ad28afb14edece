// Stand-in for the channel plug-in's event posted when the user is in the channel on another device (kick-off data to join anyway).
package channelevent;

import multikick.MultiKickOffData;

public class ChannelSettingEvent {
    public final MultiKickOffData multiKickOffData;

    public ChannelSettingEvent(MultiKickOffData multiKickOffData) {
        this.multiKickOffData = multiKickOffData;
    }

    public MultiKickOffData getMultiKickOffData() {
        return multiKickOffData;
    }
}
