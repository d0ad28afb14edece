// Stand-in for the cloud-game queue protocol module's message (max 6188, min 6): answer to CancelQueueReq: result 0 = left the queue, else the server message.
package cloudgameprotocol;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.HashMap;
import java.util.Map;

import protocol.BroMessage;

public class CancelQueueRes implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(6);
    public Uint32 result = new Uint32(0);
    public String msg = "";
    public Map extendInfo = new HashMap();

    @Override
    public Uint32 getMaxType() {
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
        Pack pack = new Pack();
        pack.pushUint32(result);
        pack.pushString(msg);
        MarshalContainer.marshalMap(pack, extendInfo);
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        Unpack unpack = new Unpack(source.getBytes());
        result = unpack.popUint32();
        msg = unpack.popString();
        UnmarshalContainer.unmarshalMap(unpack, extendInfo);
    }

    @Override
    public String toString() {
        return "CancelQueueRes{" + "result=" + result + ", msg=" + msg + ", extendInfo=" + extendInfo + "}";
    }
}
