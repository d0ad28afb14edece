package com.yy.mobile.plugin.dreamerhome.me;

import app.lanlevia.UserLanleViaResult;

import media.MediaPlayChangeArgs;

import photo.PhotoSelectedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.dreamer.webview.jsapimodule.uimethods.UiMethodsModule;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUpdatedEvent;
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUserInterestsEvent;

/**
 * Forwards six event types to one EditBaseInfoFragment. A new event type needs both a register
 * call below and a matching instanceof branch in projectEventConsume, or it is never delivered.
 */
public class EditBaseInfoEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object object) {
        subscribeEvents((EditBaseInfoFragment) object);
    }

    public void subscribeEvents(EditBaseInfoFragment object) {
        // compareAndSet lets only the first bind subscribe. Later calls change neither the target
        // nor the subscriptions.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = object;
            super.mSniperDisposableList.add(EventBus.getDefault().register(MediaPlayChangeArgs.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(PhotoSelectedEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            // This event is the nested type UiMethodsModule.UserInfoEditEvent, so the instanceof
            // check must use the same nested class.
            super.mSniperDisposableList.add(EventBus.getDefault().register(UiMethodsModule.UserInfoEditEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(UserInfoUpdatedEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(UserInfoUserInterestsEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(UserLanleViaResult.class, true)
                    .subscribe(super.mProjectConsumer));
        }
    }

    public void projectEventConsume(Object object) {
        // Until subscribeEvents has run, every object is ignored.
        if (super.invoke.get()) {
            // Each check is independent, so one object matching several types would be passed to
            // each matching handler in order.
            if (object instanceof MediaPlayChangeArgs) {
                ((EditBaseInfoFragment) super.target).onMediaPlayChange((MediaPlayChangeArgs) object);
            }
            if (object instanceof PhotoSelectedEvent) {
                ((EditBaseInfoFragment) super.target).onPhotoSelected((PhotoSelectedEvent) object);
            }
            if (object instanceof UiMethodsModule.UserInfoEditEvent) {
                ((EditBaseInfoFragment) super.target).onUserInfoEdit((UiMethodsModule.UserInfoEditEvent) object);
            }
            if (object instanceof UserInfoUpdatedEvent) {
                ((EditBaseInfoFragment) super.target).onUserInfoUpdated((UserInfoUpdatedEvent) object);
            }
            if (object instanceof UserInfoUserInterestsEvent) {
                ((EditBaseInfoFragment) super.target).onUserInterestsUpdated((UserInfoUserInterestsEvent) object);
            }
            if (object instanceof UserLanleViaResult) {
                ((EditBaseInfoFragment) super.target).onLanleViaResult((UserLanleViaResult) object);
            }


        }

    }
}
