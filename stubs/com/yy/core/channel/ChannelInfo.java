// Stand-in for the channel SDK's channel (room) identity bean: top channel id, sub channel id and
// the top channel's short (display) id.
package com.yy.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
    public long topASid;

    public ChannelInfo() {
    }

    public ChannelInfo(long topSid, long subSid, long topASid) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.topASid = topASid;
    }

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + ", topASid=" + topASid + "}";
    }
}
