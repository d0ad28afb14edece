/*
 * Forwards community calls to the CommunityCoreDelegate, which is looked up through ServiceLocator
 * on every call. When no delegate is registered, the void calls do nothing and the listener query
 * returns an empty list instead of failing.
 */
package core.plugin;

import community.CommunityCoreDelegate;

import wrapper.CommunityCoreWrapper;

import gamedynamic.GameDynamicScrollListener;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.Collections;
import java.util.List;

public final class CommunityCoreWrapperImpl implements CommunityCoreWrapper{
    

    @Override
    public List<GameDynamicScrollListener> getGameDynamicScrollListenerList() {
        LogInjectManager.info("Inject_PluginCommunityCoreWraImp", "getGameDynamicScrollListenerList");
        // Looked up on each call rather than cached, so a delegate registered later is picked up.
        CommunityCoreDelegate service = ServiceLocator.getService(CommunityCoreDelegate.class);
        if (service == null) {
            // Collections.emptyList() is immutable, so callers must not add to the list returned
            // when no delegate exists.
            return Collections.emptyList();
        }
                    // Returns the delegate's list as given, with no copy made here.
                    return service.getGameDynamicScrollListenerList();
    }


    @Override
    public void init() {
        LogInjectManager.info("Inject_PluginCommunityCoreWraImp", "init");
        CommunityCoreDelegate service = ServiceLocator.getService(CommunityCoreDelegate.class);
        if (service != null) {
            service.init();
        }
    }


    @Override
    public void notifyCommunityGameDynamicRefresh(int i10) {
        LogInjectManager.info("Inject_PluginCommunityCoreWraImp", "notifyCommunityGameDynamicRefresh", i10);
        CommunityCoreDelegate service = ServiceLocator.getService(CommunityCoreDelegate.class);
        if (service != null) {
            // The int is passed through unchanged; its meaning is defined by the delegate.
            service.notifyCommunityGameDynamicRefresh(i10);
        }
    }


    @Override
    public void registerGameDynamicScrollListener(GameDynamicScrollListener gameDynamicScrollListener) {
        LogInjectManager.info("Inject_PluginCommunityCoreWraImp", "registerGameDynamicScrollListener", gameDynamicScrollListener);
        CommunityCoreDelegate service = ServiceLocator.getService(CommunityCoreDelegate.class);
        if (service != null) {
            // Registration is skipped when the delegate is absent, so a listener registered before
            // the delegate appears is not kept anywhere.
            service.registerGameDynamicScrollListener(gameDynamicScrollListener);
        }
    }


    @Override
    public void unRegisterGameDynamicScrollListener(GameDynamicScrollListener gameDynamicScrollListener) {
        LogInjectManager.info("Inject_PluginCommunityCoreWraImp", "unRegisterGameDynamicScrollListener", gameDynamicScrollListener);
        CommunityCoreDelegate service = ServiceLocator.getService(CommunityCoreDelegate.class);
        if (service != null) {
            service.unRegisterGameDynamicScrollListener(gameDynamicScrollListener);
        }
    }

}
