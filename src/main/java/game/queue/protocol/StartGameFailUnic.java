/*
 * Decodes an inbound payload into a play id, a queue id and a GameProp, read in that order from
 * one Unpack. toString(ByteString) is empty, and the text toString exists for logging.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Unpack;

import game.GameProp;

public class StartGameFailUnic implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(30);
    public Int64 playId = new Int64(0);
    /**
     * Boxed Integer replaced by popInt's result; it is 0 until decoded.
     */
    public Integer queueId = 0;
    public GameProp gameProp = new GameProp();

    public StartGameFailUnic() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_StartGameFailUnic", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_StartGameFailUnic", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_StartGameFailUnic", new Object[]{"unString", source});
        Unpack unpack = new Unpack(source.getBytes());
        // Same leading layout as EnterGameUnic (playId, queueId, GameProp), but nothing is read
        // after GameProp.
        this.playId = unpack.popInt64();
        this.queueId = unpack.popInt();
        this.gameProp.unmarshall(unpack);
    }

    public String toString() {
        return "StartGameFailUnic{playId=" + this.playId + ", queueId=" + this.queueId + ", gameProp=" + this.gameProp + '}';
    }
}
