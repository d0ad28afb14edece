// Stand-in for the app's community wrapper service key (Darts): what other plug-ins ask of the
// community plug-in through this plug-in. The plug-in's core.plugin.CommunityCoreWrapperImpl
// implements it.
package wrapper;

import gamedynamic.GameDynamicScrollListener;

import java.util.List;

public interface CommunityCoreWrapper {
    List<GameDynamicScrollListener> getGameDynamicScrollListenerList();

    void init();

    void notifyCommunityGameDynamicRefresh(int type);

    void registerGameDynamicScrollListener(GameDynamicScrollListener listener);

    void unRegisterGameDynamicScrollListener(GameDynamicScrollListener listener);
}
