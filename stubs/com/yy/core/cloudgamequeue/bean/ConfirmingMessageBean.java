// Stand-in for the cloud-game SDK's "confirming" bean: the seat offered to a play (queue, game, image), the
// confirm countdown and how long the seat is kept (timeoutDuration).
package com.yy.core.cloudgamequeue.bean;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;

public class ConfirmingMessageBean {
    public long playId;
    public int queueId;
    public long gameId;
    public String gameName;
    public String gameImage;
    public long countDown;
    public long timeoutDuration;

    /** from a status reply's confirming block */
    public ConfirmingMessageBean(Int64 playId, Uint32 queueId, int gameId, String gameName, String gameImage, Int64 countDown, Int64 timeoutDuration) {
        this(playId == null ? 0 : playId.longValue(), queueId == null ? 0 : queueId.intValue(), gameId, gameName,
                countDown == null ? 0 : countDown.longValue(), timeoutDuration == null ? 0 : timeoutDuration.longValue(), gameImage);
    }

    /** from a live seat offer (EnterGameUnicBean) */
    public ConfirmingMessageBean(long playId, int queueId, long gameId, String gameName, long countDown, long timeoutDuration, String gameImage) {
        this.playId = playId;
        this.queueId = queueId;
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameImage = gameImage;
        this.countDown = countDown;
        this.timeoutDuration = timeoutDuration;
    }

    @Override
    public String toString() {
        return "ConfirmingMessageBean(playId=" + playId + ", gameId=" + gameId + ", gameName=" + gameName + ", countDown=" + countDown + ")";
    }
}
