// Stand-in for the cloud-game queue's "gaming" bean: the running play (id, game, host, start time
// in epoch millis) as the queue core keeps it.
package com.yy.core.cloudgamequeue.bean;

import com.yy.mobile.yyprotocol.core.Int64;

import java.util.Map;

public class GameingMessageBean {
    public long playId;
    public int gameId;
    public String gameName;
    public Map gameImage;
    public String hostType;
    public Map hostProp;
    public long startTime;
    public int from;

    public GameingMessageBean(Int64 playId, int gameId, String gameName, Map gameImage, String hostType, Map hostProp, Int64 startTime) {
        this.playId = playId == null ? 0 : playId.longValue();
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameImage = gameImage;
        this.hostType = hostType;
        this.hostProp = hostProp;
        this.startTime = startTime == null ? 0 : startTime.longValue();
    }

    @Override
    public String toString() {
        return "GameingMessageBean(playId=" + playId + ", gameId=" + gameId + ", gameName=" + gameName + ")";
    }
}
