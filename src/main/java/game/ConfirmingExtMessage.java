package game;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * The confirming extension block of QueryGameStatusRes: how long the confirmation stays open.
 */
public class ConfirmingExtMessage {
    public Int64 timeoutDuration = new Int64(0);

    public void unmarshall(Unpack unpack) {
        this.timeoutDuration = unpack.popInt64();
    }

    public String toString() {
        return "ConfirmingExtMessage{timeoutDuration=" + timeoutDuration + '}';
    }
}
