/*
 * Passes an activation notice to the live-core delegate looked up through ServiceLocator.
 */
package plugin.dreamerlive.delegate;

import app.api.DreamerLiveCoreDelegate;

import livecore.PluginDreamerMelveTecCoreKey;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class LiveCoreActiveNotifier implements PluginDreamerMelveTecCoreKey {

    public void notifyActive() {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCore", new Object[]{"notifyActive"});
        DreamerLiveCoreDelegate liveCoreDelegate = (DreamerLiveCoreDelegate) ServiceLocator.getService(DreamerLiveCoreDelegate.class);
        // If the lookup yields null, the notice is dropped without error.
        if (liveCoreDelegate != null) {
            liveCoreDelegate.notifyActive();
        }
    }
}
