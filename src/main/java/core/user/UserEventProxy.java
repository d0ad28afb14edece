/*
 * Subscribes a ProfileCoreImpl to logout, PluginTabCoreWraKey and moment-message-update events on
 * the shared EventBus. Each is routed to its handler: onLogout, showAuthenticationDialog and
 * onMomentMessageUpdate respectively. bindEvent triggers a single registration per proxy, and
 * dispatch does nothing until it has run.
 */
package core.user;

import momentevent.MomentMessageUpdateEvent;

import plugintab.PluginTabCoreWraKey;

import event.LogoutEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class UserEventProxy extends EventProxy {

    public void registerEvents(ProfileCoreImpl profileCore) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = profileCore;
            // LogoutEvent is subscribed with plain observe here, while HomePowerCorpsEventProxy
            // uses observeSticky for the same type.
            mSniperDisposableList.add(EventBus.getDefault().observe(LogoutEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().observe(PluginTabCoreWraKey.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().observe(MomentMessageUpdateEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object obj) {
        registerEvents((ProfileCoreImpl) obj);
    }

    public void projectEventConsume(Object obj) {
        // Each type test is a separate if and casts the stored target back to ProfileCoreImpl.
        if (this.invoke.get()) {
            if (obj instanceof LogoutEvent) {
                ((ProfileCoreImpl) this.target).onLogout((LogoutEvent) obj);
            }
            if (obj instanceof PluginTabCoreWraKey) {
                ((ProfileCoreImpl) this.target).showAuthenticationDialog((PluginTabCoreWraKey) obj);
            }
            if (obj instanceof MomentMessageUpdateEvent) {
                ((ProfileCoreImpl) this.target).onMomentMessageUpdate((MomentMessageUpdateEvent) obj);
            }
        }
    }
}
