package com.yy.mobile.plugin.dreamerhome.me.viewmodel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class EditUserEmitterEventProxy extends EventProxy {

    public void bindTarget(EditUserEmitter target) {
        // Binds once; later calls neither replace the emitter nor subscribe to EditUserResult a
        // second time.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(EditProfileEvents.EditUserResult.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((EditUserEmitter) target);
    }

    public void projectEventConsume(Object event) {
        // Results arriving while unbound are discarded.
        if (!super.invoke.get())
            return;

        if (event instanceof EditProfileEvents.EditUserResult) {
            ((EditUserEmitter) this.target).onRequestEditUser((EditProfileEvents.EditUserResult) event);
        }
    }
}
