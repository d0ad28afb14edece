/*
 * Outbound message with no fields. Only the MAX_TYPE/MIN_TYPE pair distinguishes it, and its body
 * comes from a Pack with nothing pushed.
 */
package game.queue.protocol;

import protocol.BroMessage;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;

public class QueryGameStatusReq implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(7);

    public QueryGameStatusReq() {
    }

    @Override
    public Uint32 getMaxType() {
        LogInjectManager.info("Inject_QueryGameStatusReq", new Object[]{"getMaxType"});
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        LogInjectManager.info("Inject_QueryGameStatusReq", new Object[]{"getMinType"});
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
        // Nothing is pushed, so the sink receives whatever bytes an unused Pack produces.
        Pack pack = new Pack();
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        // There is no payload to decode, so this only logs.
        LogInjectManager.info("Inject_QueryGameStatusReq", new Object[]{"unString", source});
    }
}
