package core.plugin;

import delegate.PluginGameEngineCoreDelegateKey;

import wrapper.GameEngineCoreWrapper;

import locator.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * Forwards engine initialisation to the registered delegate. With no delegate, init is a no-op.
 */
public final class GameEngineCoreWrapperImpl implements GameEngineCoreWrapper{
    

    @Override 
    public void init() {
        LogInjectManager.info("Inject_PluginGameEngineCoreDWraImp", "init");
        PluginGameEngineCoreDelegateKey service = ServiceLocator.getService(PluginGameEngineCoreDelegateKey.class);
        if (service != null) {
            // The delegate always receives a null argument from this path.
            service.init(null);
        }
    }

}
