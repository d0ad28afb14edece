/*
 * Routes portrait-upload and edit-user events from the event bus to a PluginHomeWraImpl target.
 */
package core.plugin;

import app.user.portrait.EditUserResult;
import app.user.portrait.UserNotifyOnUploadPortrait;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * Subscribes {@link PluginHomeWraImpl} to portrait upload and user edit results and forwards them to it.
 */
public class PluginEventProxy extends EventProxy {
    public void subscribeEvents(PluginHomeWraImpl target) {
        // Subscribes only on the first bind. Later binds keep the original target and add no
        // duplicate subscriptions.
        if(super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(UserNotifyOnUploadPortrait.class, true).subscribe(this.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(EditUserResult.class, true).subscribe(this.mProjectConsumer));
       }
    }

    @Override
    public void bindEvent(Object target) {
        // The cast throws ClassCastException for any target that is not a PluginHomeWraImpl.
        subscribeEvents((PluginHomeWraImpl)target);
    }

    public void projectEventConsume(Object event) {
        // Drops events unless the bound flag is set. The two type checks are independent.
        if (super.invoke.get()) {
            if (event instanceof UserNotifyOnUploadPortrait) {
                 ((PluginHomeWraImpl)super.target).onUploadPortrait((UserNotifyOnUploadPortrait)event);
            }
            if (event instanceof EditUserResult) {
                 ((PluginHomeWraImpl)super.target).onRequestEditUser((EditUserResult)event);
            }
        }
    }
}
