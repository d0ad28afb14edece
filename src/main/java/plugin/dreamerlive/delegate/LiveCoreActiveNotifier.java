package plugin.dreamerlive.delegate;

import dreamerlive.DreamerLiveCoreDelegate;

import livecore.PluginDreamerMelveTecCoreKey;

import locator.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class LiveCoreActiveNotifier implements PluginDreamerMelveTecCoreKey {

    public void notifyActive() {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCore", new Object[]{"notifyActive"});
        DreamerLiveCoreDelegate liveCoreDelegate = (DreamerLiveCoreDelegate) ServiceLocator.getService(DreamerLiveCoreDelegate.class);
        // If no delegate is registered, the notification is silently skipped.
        if (liveCoreDelegate != null) {
            liveCoreDelegate.notifyActive();
        }
    }
}
