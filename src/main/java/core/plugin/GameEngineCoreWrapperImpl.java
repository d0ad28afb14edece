/*
 * Initializes the game engine delegate from ServiceLocator if one is registered.
 */
package core.plugin;

import services.PluginGameEngineCoreDelegateKey;

import wrapper.GameEngineCoreWrapper;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class GameEngineCoreWrapperImpl implements GameEngineCoreWrapper{
    

    @Override 
    public void init() {
        LogInjectManager.info("Inject_PluginGameEngineCoreDWraImp", "init");
        PluginGameEngineCoreDelegateKey service = ServiceLocator.getService(PluginGameEngineCoreDelegateKey.class);
        if (service != null) {
            // Calls init with a null argument, so no parameter reaches the delegate.
            service.init(null);
        }
    }

}
