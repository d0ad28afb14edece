// Stand-in for the game plug-in's launch arguments: the play id, the game, its host, the start time
// and where the launch came from.
package com.yy.core.zennorio.bean;

public class EnterZennoRioArgs {
    public final long playId;
    public final ZennoRioProps props;
    public final ZennoRioHost host;
    public final long startTime;
    public int from;

    public EnterZennoRioArgs(long playId, ZennoRioProps props, ZennoRioHost host, long startTime) {
        this.playId = playId;
        this.props = props;
        this.host = host;
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "EnterZennoRioArgs(playId=" + playId + ", props=" + props + ", host=" + host + ", from=" + from + ")";
    }
}
