/*
 * Connects a PluginDependLibVersionReceiver to the default event bus and forwards
 * DreamerGuideManager events to its onGetPluginLibVersions. Delivery happens only while the invoke
 * flag is set and the event has that type.
 */
package app.galrerex;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

import guide.DreamerGuideManager;

public class ProjectEventProxy extends EventProxy {

    public void attach(PluginDependLibVersionReceiver target) {
        // compareAndSet lets only the first attach take effect, so repeated binds add no duplicate
        // subscription.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().ofType(DreamerGuideManager.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object tar) {
        attach((PluginDependLibVersionReceiver) tar);
    }

    public void projectEventConsume(Object event) {
        if (super.invoke.get()) {
            if (event instanceof DreamerGuideManager) {
                PluginDependLibVersionReceiver target = (PluginDependLibVersionReceiver) super.target;
                target.onGetPluginLibVersions((DreamerGuideManager) event);
            }
        }
    }
}
