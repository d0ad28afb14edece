// Stands in for the game-center API module's message (max 6188, min 15): batch game-info query: the game ids (uint32 count, uint64 each).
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

public class AudioPlayerHelper implements BroMessage {
    public static final Uint32 MAX = new Uint32(6188);
    public static final Uint32 TYPE = new Uint32(15);
    public List<Uint64> gameIds = new ArrayList<>();

    public AudioPlayerHelper() {
    }

    public AudioPlayerHelper(List<Uint64> gameIds) {
        this.gameIds = gameIds;
    }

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
        pack.pushUint32(new Uint32(gameIds.size()));
        for (Uint64 id : gameIds) {
            pack.pushUint64(id);
        }
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        Unpack unpack = new Unpack(source.getBytes());
        gameIds = new ArrayList<>();
        long n = unpack.popUint32().longValue();
        for (long i = 0; i < n; i++) {
            gameIds.add(unpack.popUint64());
        }
    }
}
