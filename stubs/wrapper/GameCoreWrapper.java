// Stand-in for the app's game wrapper service key (Darts): tells the game plug-in it is active and
// hands it the game config. The plug-in's core.plugin.GameCoreWrapperImpl implements it.
package wrapper;

import com.yy.core.config.entity.GameConfig;

public interface GameCoreWrapper {
    void notifyActive();

    void setGameConfig(GameConfig gameConfig);
}
