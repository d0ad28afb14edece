// Stand-in for the channel SDK's "where is the user" state: in a channel (room) or not.
package com.yy.core.channel;

public enum ChannelState {
    No_Channel, In_Channel
}
