/*
 * Decodes an inbound payload into a play id, a GameProp and two 64-bit timing values. unString
 * overwrites the fields in place from a single Unpack. toString(ByteString) writes nothing, so
 * instances are only ever filled from received bytes.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Unpack;

import game.GameProp;

public class AutoDenyUnic implements BroMessage {
    /**
     * Together with MIN_TYPE this pair identifies the message; each message shown here shares 6188
     * as max type and differs only by min type.
     */
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(22);
    public Int64 playId = new Int64(0);
    public GameProp gameProp = new GameProp();
    public Int64 timeoutDuration = new Int64(0);
    public Int64 endTime = new Int64(0);

    public AutoDenyUnic() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_AutoDenyUnic", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_AutoDenyUnic", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_AutoDenyUnic", new Object[]{"unString", source});
        // Fields are popped in wire order (playId, the nested GameProp, timeoutDuration, endTime);
        // moving any read shifts every value after it.
        Unpack unpack = new Unpack(source.getBytes());
        this.playId = unpack.popInt64();
        this.gameProp.unmarshall(unpack);
        this.timeoutDuration = unpack.popInt64();
        this.endTime = unpack.popInt64();
    }

    public String toString() {
        return "AutoDenyUnic{playId=" + this.playId + ", gameProp=" + this.gameProp + ", timeoutDuration=" + this.timeoutDuration + ", endTime=" + this.endTime + '}';
    }
}
