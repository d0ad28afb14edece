/*
 * Decodes an inbound payload holding a play id, a queue id, a GameProp and two 64-bit times.
 * unString reads them in sequence from one Unpack, letting GameProp consume its own fields in the
 * middle. toString(ByteString) is empty, so the object is receive-only.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Unpack;

import game.GameProp;

public class EnterGameUnic implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(18);
    public Int64 playId = new Int64(0);
    /**
     * Boxed Integer replaced by the value popInt returns; it is 0 until decoded.
     */
    public Integer queueId = 0;
    public GameProp gameProp = new GameProp();
    public Int64 countDown = new Int64(0);
    public Int64 extraTime = new Int64(0);

    public EnterGameUnic() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_EnterGameUnic", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_EnterGameUnic", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_EnterGameUnic", new Object[]{"unString", source});
        // Read order must match the sender: playId, queueId, then GameProp, then countDown and
        // extraTime. GameProp reads from the same Unpack, so a change in its layout moves both
        // trailing times.
        Unpack unpack = new Unpack(source.getBytes());
        this.playId = unpack.popInt64();
        this.queueId = unpack.popInt();
        this.gameProp.unmarshall(unpack);
        this.countDown = unpack.popInt64();
        this.extraTime = unpack.popInt64();
    }

    public String toString() {
        return "EnterGameUnic{playId=" + this.playId + ", queueId=" + this.queueId + ", gameProp=" + this.gameProp + ", countDown=" + this.countDown + '}';
    }
}
