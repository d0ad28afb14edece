// Stand-in for the channel plug-in's event posted when the user was kicked out of a channel (getEt(): the channel).
package com.yy.core.ent.peiwan.function;

import com.yy.core.channel.ChannelInfo;

public class RoomClientOnChannelKickoffArgs {
    private final ChannelInfo et;

    public RoomClientOnChannelKickoffArgs(ChannelInfo et) {
        this.et = et;
    }

    public ChannelInfo getEt() {
        return et;
    }
}
