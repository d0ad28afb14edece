// Stand-in for the queue UI's event "the shown rank of a queued play changed" (EventBus).
package queueevent;

import com.yy.mobile.yyprotocol.core.Uint32;

public class RankUpdateEvent {
    public final long playId;
    public final int queueId;
    public final int rank;

    public RankUpdateEvent(long playId, int queueId, int rank) {
        this.playId = playId;
        this.queueId = queueId;
        this.rank = rank;
    }

    public RankUpdateEvent(long playId, Uint32 queueId, int rank) {
        this(playId, queueId == null ? 0 : queueId.intValue(), rank);
    }

    @Override
    public String toString() {
        return "RankUpdateEvent(playId=" + playId + ", queueId=" + queueId + ", rank=" + rank + ")";
    }
}
