/*
 * Decodes the gaming block by popping the play id, then the nested game block, then the host
 * block, then the start time. Each nested type reads its own fields from the same Unpack, so this
 * sequence must match the wire layout exactly.
 */
package game;

import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.HashMap;
import java.util.Map;

/**
 * The gaming block of QueryGameStatusRes and JoinGameRes: the running play, its game, the host serving it
 * and the start time.
 */
public class GamingMessageBean {
    public Int64 playId = new Int64(0);
    public GameProp gameProp = new GameProp();
    public GameHost gameHost = new GameHost();
    public Int64 startTime = new Int64(0);

    public static class GameHost {
        public String hostType = "";
        /**
         * Filled in place by unmarshall through UnmarshalContainer rather than reassigned.
         */
        public Map hostProp = new HashMap();

        public void unmarshall(Unpack unpack) {
            // The host type string comes before its property map on the wire.
            this.hostType = unpack.popString();
            UnmarshalContainer.unmarshalMap(unpack, this.hostProp);
        }

        public String toString() {
            return "GameHost{hostType='" + hostType + "', hostProp=" + hostProp + '}';
        }
    }

    public void unmarshall(Unpack unpack) {
        this.playId = unpack.popInt64();
        // Both nested blocks are read into their existing instances; startTime is only reached
        // after both are fully consumed.
        this.gameProp.unmarshall(unpack);
        this.gameHost.unmarshall(unpack);
        this.startTime = unpack.popInt64();
    }

    public String toString() {
        return "GamingMessageBean{playId=" + playId + ", gameProp=" + gameProp + ", gameHost=" + gameHost + ", startTime=" + startTime + '}';
    }
}
