// Stands in for the game-center API module's game info: id, name, icon URL and whether it can be played now;
// marshalled in the game-center messages (uint32 id, name, icon, uint8 playable).
package com.yy.core.zennorio.bean;

import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.List;

public class GameCenterGameInfoBean {
    public Uint32 gameId = new Uint32(0);
    public String gameName = "";
    public String icon = "";
    public boolean playable;

    public void marshall(Pack pack) {
        pack.pushUint32(gameId);
        pack.pushString(gameName);
        pack.pushString(icon);
        pack.pushUint8(new Uint8(playable ? 1 : 0));
    }

    public void unmarshall(Unpack unpack) {
        gameId = unpack.popUint32();
        gameName = unpack.popString();
        icon = unpack.popString();
        playable = unpack.popUint8().intValue() != 0;
    }

    public static void marshallList(Pack pack, List<GameCenterGameInfoBean> list) {
        pack.pushUint32(new Uint32(list == null ? 0 : list.size()));
        if (list != null) {
            for (GameCenterGameInfoBean b : list) {
                b.marshall(pack);
            }
        }
    }

    public static List<GameCenterGameInfoBean> unmarshallList(Unpack unpack) {
        long n = unpack.popUint32().longValue();
        List<GameCenterGameInfoBean> list = new ArrayList<>();
        for (long i = 0; i < n; i++) {
            GameCenterGameInfoBean b = new GameCenterGameInfoBean();
            b.unmarshall(unpack);
            list.add(b);
        }
        return list;
    }

    @Override
    public String toString() {
        return "GameCenterGameInfoBean{gameId=" + gameId + ", gameName='" + gameName + "', playable=" + playable + '}';
    }
}
