/*
 * Forwards UserNotifyOnUploadPortrait events from the EventBus to one EmitterUploadObject.
 * bindTarget subscribes at most once, guarded by the atomic invoke flag. projectEventConsume
 * ignores events until then, and afterwards calls onUploadPortrait for each matching event.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class UploadPortraitEmitterEventProxy extends EventProxy {

    public void bindTarget(EmitterUploadObject target) {
        // compareAndSet keeps the first target, so a second bind changes nothing.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(app.user.portrait.UserNotifyOnUploadPortrait.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((EmitterUploadObject) target);
    }

    public void projectEventConsume(Object event) {
        if (!super.invoke.get())
            return;

        if (event instanceof app.user.portrait.UserNotifyOnUploadPortrait) {
            ((EmitterUploadObject) this.target).onUploadPortrait((app.user.portrait.UserNotifyOnUploadPortrait) event);
        }
    }
}
