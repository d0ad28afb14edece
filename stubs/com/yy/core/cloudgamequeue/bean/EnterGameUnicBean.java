// Stand-in for the cloud-game SDK's "seat offered" bean: the play, its queue, the game (id, name in gameProp,
// image URL), the confirm countdown and the extra time, as the queue server's EnterGameUnic carries them.
package com.yy.core.cloudgamequeue.bean;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;

public class EnterGameUnicBean {
    public long playId;
    public int queueId;
    public long gameId;
    public String gameProp;
    public String gameImage;
    public long countDown;
    public long extraTime;

    public EnterGameUnicBean(Int64 playId, Integer queueId, Uint32 gameId, String gameName, String gameImage, Int64 countDown, Int64 extraTime) {
        this.playId = playId == null ? 0 : playId.longValue();
        this.queueId = queueId == null ? 0 : queueId;
        this.gameId = gameId == null ? 0 : gameId.longValue();
        this.gameProp = gameName;
        this.gameImage = gameImage;
        this.countDown = countDown == null ? 0 : countDown.longValue();
        this.extraTime = extraTime == null ? 0 : extraTime.longValue();
    }

    @Override
    public String toString() {
        return "EnterGameUnicBean(playId=" + playId + ", queueId=" + queueId + ", gameId=" + gameId + ", game=" + gameProp + ", countDown=" + countDown + ")";
    }
}
