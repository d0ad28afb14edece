// Stand-in for the cloud-game SDK's "queueing" bean: a queued play (id, queue, game, rank, queue timestamp)
// as the queue core keeps and shows it.
package com.yy.core.cloudgamequeue.bean;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;

public class QueueingMessageBean {
    public long playId;
    public int queueId;
    public long gameId;
    public String gameName;
    public String gameImage;
    public int rank;
    public long timestamp;

    public QueueingMessageBean(Int64 playId, Uint32 queueId, int gameId, String gameName, String gameImage, int rank, Int64 timestamp) {
        this.playId = playId == null ? 0 : playId.longValue();
        this.queueId = queueId == null ? 0 : queueId.intValue();
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameImage = gameImage;
        this.rank = rank;
        this.timestamp = timestamp == null ? 0 : timestamp.longValue();
    }

    @Override
    public String toString() {
        return "QueueingMessageBean(playId=" + playId + ", queueId=" + queueId + ", gameId=" + gameId + ", gameName=" + gameName + ", rank=" + rank + ")";
    }
}
