/*
 * Routes six event-bus event types to handler methods of one EditBaseInfoFragment. bindEvent casts
 * the object it is given and hands it to subscribeEvents, which stores it as the target and
 * registers every type, adding each subscription to the inherited disposable list.
 * projectEventConsume then matches an event object against those types and calls the fragment's
 * handler for it, but only once subscription has set the invoke flag.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import app.lanlevia.UserLanleViaResult;

import media.MediaPlayChangeArgs;

import photo.PhotoSelectedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.dreamer.webview.jsapimodule.uimethods.UserInfoUiMethod;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUpdatedEvent;
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUserInterestsEvent;

public class EditBaseInfoEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object object) {
        // The cast means any object other than an EditBaseInfoFragment fails with
        // ClassCastException before anything is registered.
        subscribeEvents((EditBaseInfoFragment) object);
    }

    public void subscribeEvents(EditBaseInfoFragment object) {
        // compareAndSet lets only the first call register; a later call, even with another
        // fragment, changes neither the target nor the subscriptions.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = object;
            super.mSniperDisposableList.add(EventBus.getDefault().register(MediaPlayChangeArgs.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(PhotoSelectedEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            // This event is the nested type UserInfoUiMethod.UserInfoEditEvent, so the instanceof
            // check must use the same nested class.
            super.mSniperDisposableList.add(EventBus.getDefault().register(UserInfoUiMethod.UserInfoEditEvent.class, true)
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
        // Events are ignored until subscribeEvents has set the flag.
        if (super.invoke.get()) {
            // These are independent if blocks, not else-if, so an object matching more than one
            // type would reach each matching handler.
            if (object instanceof MediaPlayChangeArgs) {
                ((EditBaseInfoFragment) super.target).onMediaPlayChangeEventArgs((MediaPlayChangeArgs) object);
            }
            if (object instanceof PhotoSelectedEvent) {
                ((EditBaseInfoFragment) super.target).onSelectedPhotoCompleteEvent((PhotoSelectedEvent) object);
            }
            // Both this branch and the next call onUserInfoUpdatedEvent; the static cast picks
            // which overload of it runs.
            if (object instanceof UserInfoUiMethod.UserInfoEditEvent) {
                ((EditBaseInfoFragment) super.target).onUserInfoUpdatedEvent((UserInfoUiMethod.UserInfoEditEvent) object);
            }
            if (object instanceof UserInfoUpdatedEvent) {
                ((EditBaseInfoFragment) super.target).onUserInfoUpdatedEvent((UserInfoUpdatedEvent) object);
            }
            if (object instanceof UserInfoUserInterestsEvent) {
                ((EditBaseInfoFragment) super.target).onUserInfoUserInterests((UserInfoUserInterestsEvent) object);
            }
            if (object instanceof UserLanleViaResult) {
                ((EditBaseInfoFragment) super.target).onUpdateUserInfoModifyCount((UserLanleViaResult) object);
            }


        }

    }
}
