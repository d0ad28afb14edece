/*
 * Forwards EditUserResult events from the EventBus to one EmitterEditUserObject. bindTarget
 * subscribes once, guarded by the atomic invoke flag. projectEventConsume calls onRequestEditUser
 * for matching events only after that bind.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class EditUserEmitterEventProxy extends EventProxy {

    public void bindTarget(EmitterEditUserObject target) {
        // Only the first call wins; later binds neither replace the target nor add a subscription.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(app.user.portrait.EditUserResult.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((EmitterEditUserObject) target);
    }

    public void projectEventConsume(Object event) {
        if (!super.invoke.get())
            return;

        if (event instanceof app.user.portrait.EditUserResult) {
            ((EmitterEditUserObject) this.target).onRequestEditUser((app.user.portrait.EditUserResult) event);
        }
    }
}
