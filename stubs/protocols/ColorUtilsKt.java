// Stands in for the game-center API module's message (max 6188, min 13): request for the user's remaining game time (no body).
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

public class ColorUtilsKt implements BroMessage {
    public static final Uint32 MAX = new Uint32(6188);
    public static final Uint32 TYPE = new Uint32(13);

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

        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        Unpack unpack = new Unpack(source.getBytes());

    }
}
