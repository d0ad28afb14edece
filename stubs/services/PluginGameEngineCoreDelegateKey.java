// Stand-in for the app's small-game engine delegate key (Darts): the small-game plug-in's engine,
// loading the plug-in first when it is not active. The plug-in's
// core.plugin.gameengine.PluginGameEngineDelegate implements it.
package services;

import com.yy.core.minigame.MiniGameState;

import java.util.List;

public interface PluginGameEngineCoreDelegateKey {
    Class getContainer();

    MiniGameState getCurrentPlayerGameState(long uid);

    List getCurrentPlayerList();

    void init(Runnable runnable);

    void initContainer(Class containerClass);

    boolean isPlaying();

    boolean isPluginActive();
}
