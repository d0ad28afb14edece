/*
 * Decodes the pre-gaming block in wire order: play id, the nested game block, the end time and the
 * timeout duration, each 64-bit field replacing its zero default.
 */
package game;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * The pre-gaming block of QueryGameStatusRes: a play waiting to be entered, with its deadline.
 */
public class PreGamingMessage {
    public Int64 playId = new Int64(0);
    public GameProp gameProp = new GameProp();
    public Int64 endTime = new Int64(0);
    public Int64 timeoutDuration = new Int64(0);

    public void unmarshall(Unpack unpack) {
        this.playId = unpack.popInt64();
        this.gameProp.unmarshall(unpack);
        // Two consecutive 64-bit values; swapping these pops would silently swap the fields.
        this.endTime = unpack.popInt64();
        this.timeoutDuration = unpack.popInt64();
    }

    public String toString() {
        return "PreGamingMessage{playId=" + playId + ", gameProp=" + gameProp + ", endTime=" + endTime + ", timeoutDuration=" + timeoutDuration + '}';
    }
}
