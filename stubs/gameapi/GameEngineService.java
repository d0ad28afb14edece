// Stand-in for the small-game plug-in's engine service key (Darts): its container activity, the
// players of the current game and their states.
package gameapi;

import com.yy.core.minigame.MiniGameState;

import java.util.List;

public interface GameEngineService {
    Class getContainer();

    MiniGameState getCurrentPlayerGameState(long uid);

    List getCurrentPlayerList();

    void initContainer(Class containerClass);

    boolean isPlaying();
}
