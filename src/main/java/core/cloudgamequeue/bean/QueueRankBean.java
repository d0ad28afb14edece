package core.cloudgamequeue.bean;

/**
 * Rank update of a queued play (QueueRankBro's JSON): the play, its queue, when it leaves the queue and how
 * many places it moved.
 */
public class QueueRankBean {
    public long playId;
    public int queueId;
    public long outTimestamp;
    public int step;

    @Override
    public String toString() {
        return "QueueRankBean{playId=" + playId + ", queueId=" + queueId + ", outTimestamp=" + outTimestamp + ", step=" + step + '}';
    }
}
