/*
 * Decodes the queueing block in wire order: play id, queue id, the nested game block, the rank and
 * the queue timestamp.
 */
package game;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * The queueing block of QueryGameStatusRes: play and queue ids, the game, the rank and the queue timestamp.
 */
public class QueueMessageBean {
    public Int64 playId = new Int64(0);
    public Uint32 queueId = new Uint32(0);
    public GameProp gameProp = new GameProp();
    /**
     * The only field read by popInt into a plain int; the ids and timestamp use the protocol's
     * wrapper types.
     */
    public int rank;
    public Int64 timestamp = new Int64(0);

    public void unmarshall(Unpack unpack) {
        this.playId = unpack.popInt64();
        this.queueId = unpack.popUint32();
        this.gameProp.unmarshall(unpack);
        this.rank = unpack.popInt();
        this.timestamp = unpack.popInt64();
    }

    public String toString() {
        return "QueueMessageBean{playId=" + playId + ", queueId=" + queueId + ", gameProp=" + gameProp + ", rank=" + rank + ", timestamp=" + timestamp + '}';
    }
}
