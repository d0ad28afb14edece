/*
 * Forwards activation to the WebViewNavigator service from ServiceLocator, and does nothing if
 * that service is not registered.
 */
package core.plugin;

import navigation.WebViewNavigator;

import wrapper.TabCoreWrapper;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class TabCoreWrapperImpl implements TabCoreWrapper{
    

    @Override 
    public void notifyActive() {
        LogInjectManager.info("Inject_PluginTabCoreDWraImp", "notifyActive");
        // Looked up on each call, never cached.
        WebViewNavigator service = ServiceLocator.getService(WebViewNavigator.class);
        if (service != null) {
            service.notifyActive();
        }
    }

}
