/*
 * Reads the confirming block from an Unpack in a fixed order: play id, queue id, the nested game
 * block, then the countdown. The pops must follow the wire layout, or every later field is
 * misread.
 */
package game;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * The confirming block of QueryGameStatusRes: the seat offered to the user and its countdown.
 */
public class ConfirmingMessage {
    public Int64 playId = new Int64(0);
    public Uint32 queueId = new Uint32(0);
    public GameProp gameProp = new GameProp();
    public Int64 countDown = new Int64(0);

    public void unmarshall(Unpack unpack) {
        this.playId = unpack.popInt64();
        this.queueId = unpack.popUint32();
        // Reads into the existing GameProp instance from the same Unpack.
        this.gameProp.unmarshall(unpack);
        this.countDown = unpack.popInt64();
    }

    public String toString() {
        return "ConfirmingMessage{playId=" + playId + ", queueId=" + queueId + ", gameProp=" + gameProp + ", countDown=" + countDown + '}';
    }
}
