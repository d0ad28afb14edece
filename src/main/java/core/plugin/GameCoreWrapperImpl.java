/*
 * Passes activation and game configuration to the PluginGameCoreDelegateKey service found through
 * ServiceLocator, and does nothing when no such service is registered.
 */
package core.plugin;

import services.PluginGameCoreDelegateKey;

import wrapper.GameCoreWrapper;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.config.entity.GameConfig;

public final class GameCoreWrapperImpl implements GameCoreWrapper{
    
    @Override 
    public void notifyActive() {
        LogInjectManager.info("Inject_PluginGameCoreDWraImp", "notifyActive");
        PluginGameCoreDelegateKey service = ServiceLocator.getService(PluginGameCoreDelegateKey.class);
        if (service != null) {
            service.notifyActive();
        }
    }

    
    @Override 
    public void setGameConfig(GameConfig gameConfig) {
        LogInjectManager.info("Inject_PluginGameCoreDWraImp", "setGameConfig", gameConfig);
        // The config reaches the delegate as given. With no delegate it is dropped, not stored for
        // later.
        PluginGameCoreDelegateKey service = ServiceLocator.getService(PluginGameCoreDelegateKey.class);
        if (service != null) {
            service.setGameConfig(gameConfig);
        }
    }

}
