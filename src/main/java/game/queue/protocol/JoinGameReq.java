/*
 * Builds an outbound payload holding a playId followed by an optional extension map. Callers set
 * the fields before the transport calls toString(ByteString), which packs them into the sink.
 * unString only logs and leaves the fields unchanged.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;

import java.util.HashMap;
import java.util.Map;

public class JoinGameReq implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(9);
    public Int64 playId = new Int64(0);
    /**
     * Starts empty; setting it to null omits the map from the payload instead of failing.
     */
    public Map extendInfo = new HashMap();

    public JoinGameReq() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_JoinGameReq", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_JoinGameReq", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
        Pack pack = new Pack();
        pack.pushInt64(this.playId);
        // With a null map nothing follows playId, so the body is just the 64-bit id. An empty map
        // is still passed to marshalMap.
        if (this.extendInfo != null) {
            MarshalContainer.marshalMap(pack, this.extendInfo);
        }

        // The sink's bytes are replaced only after every field has been pushed.
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        LogInjectManager.info("Inject_JoinGameReq", new Object[]{"unString", source});
    }

    public String toString() {
        return "JoinGameReq{playId=" + this.playId + ", extendInfo=" + this.extendInfo + '}';
    }
}
