// Stands in for the game-center API module's message (max 6188, min 17: a number no plug-in message uses; 16 is QueueRankBro's): answer to the batch game-info query: code, message, the games' infos.
package protocols;

import com.yy.core.zennorio.bean.GameCenterGameInfoBean;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.List;

import protocol.BroMessage;

public class InAppPushManager implements BroMessage {
    public static final Uint32 MAX = new Uint32(6188);
    public static final Uint32 TYPE = new Uint32(17);
    public Uint32 code = new Uint32(0);
    public String msg = "";
    public List<GameCenterGameInfoBean> infos = new ArrayList<>();

    @Override
    public Uint32 getMaxType() {
        return MAX;
    }

    @Override
    public Uint32 getMinType() {
        return TYPE;
    }

    @Override
    public void toString(ByteString sink) {
        Pack pack = new Pack();
        pack.pushUint32(code);
        pack.pushString(msg);
        GameCenterGameInfoBean.marshallList(pack, infos);
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        Unpack unpack = new Unpack(source.getBytes());
        code = unpack.popUint32();
        msg = unpack.popString();
        infos = GameCenterGameInfoBean.unmarshallList(unpack);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg=" + msg + "}";
    }
}
