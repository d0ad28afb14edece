// Stand-in for the game plug-in's game description: id, name and images of a cloud game.
package com.yy.core.zennorio.bean;

import java.util.Map;

public class ZennoRioProps {
    public final long gameId;
    public final String gameName;
    public final Map gameImage;

    public ZennoRioProps(long gameId, String gameName, Map gameImage) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameImage = gameImage;
    }

    @Override
    public String toString() {
        return "ZennoRioProps(gameId=" + gameId + ", gameName=" + gameName + ")";
    }
}
