// Stand-in for the cloud-game queue protocol module's message (max 6188, min 25): one page of new games of a kind (type).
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

public class NewGameListReq implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(25);
    public int type;
    public int page;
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
        pack.pushInt(type);
        pack.pushInt(page);
        MarshalContainer.marshalMap(pack, extendInfo);
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        Unpack unpack = new Unpack(source.getBytes());
        type = unpack.popInt();
        page = unpack.popInt();
        UnmarshalContainer.unmarshalMap(unpack, extendInfo);
    }

    @Override
    public String toString() {
        return "NewGameListReq{" + "type=" + type + ", page=" + page + ", extendInfo=" + extendInfo + "}";
    }
}
