package game;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.HashMap;
import java.util.Map;

/**
 * The game block of the cloud-game queue messages: id, name and its images by kind (e.g. "squareIcon").
 */
public class GameProp {
    public Uint32 gameId = new Uint32(0);
    public String gameName = "";
    public Map gameImage = new HashMap();

    public void unmarshall(Unpack unpack) {
        this.gameId = unpack.popUint32();
        this.gameName = unpack.popString();
        UnmarshalContainer.unmarshalMap(unpack, this.gameImage);
    }

    public String toString() {
        return "GameProp{gameId=" + gameId + ", gameName='" + gameName + "', gameImage=" + gameImage + '}';
    }
}
