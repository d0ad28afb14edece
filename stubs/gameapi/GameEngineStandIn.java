// Stand-in for the small-game plug-in's engine (a game engine, not rebuilt here): it keeps the container
// activity class the host hands it; no game runs in it, so nobody is playing, it has no players and each
// player's state is NONE. The plug-in loader stand-in registers it once the small-game plug-in is loaded.
package gameapi;

import com.yy.core.minigame.MiniGameState;

import java.util.Collections;
import java.util.List;

public final class GameEngineStandIn implements GameEngineService {
    public static final GameEngineStandIn INSTANCE = new GameEngineStandIn();
    private volatile Class container;

    private GameEngineStandIn() {
    }

    @Override
    public Class getContainer() {
        return container;
    }

    @Override
    public MiniGameState getCurrentPlayerGameState(long uid) {
        return MiniGameState.NONE;
    }

    @Override
    public List getCurrentPlayerList() {
        return Collections.emptyList();
    }

    @Override
    public void initContainer(Class containerClass) {
        container = containerClass;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
}
