// Stand-in for the cloud-game queue protocol module's message (max 6188, min 23): guilds recommended for a game: the game, where they show (location), the kind (type) and how many (count).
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

public class RecommendGuildReq implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(6188);
    public static final Uint32 MIN_TYPE = new Uint32(23);
    public Uint64 gameId = new Uint64(0);
    public int location;
    public int type;
    public int count;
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
        pack.pushUint64(gameId);
        pack.pushInt(location);
        pack.pushInt(type);
        pack.pushInt(count);
        MarshalContainer.marshalMap(pack, extendInfo);
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        Unpack unpack = new Unpack(source.getBytes());
        gameId = unpack.popUint64();
        location = unpack.popInt();
        type = unpack.popInt();
        count = unpack.popInt();
        UnmarshalContainer.unmarshalMap(unpack, extendInfo);
    }

    @Override
    public String toString() {
        return "RecommendGuildReq{" + "gameId=" + gameId + ", location=" + location + ", type=" + type + ", count=" + count + ", extendInfo=" + extendInfo + "}";
    }
}
