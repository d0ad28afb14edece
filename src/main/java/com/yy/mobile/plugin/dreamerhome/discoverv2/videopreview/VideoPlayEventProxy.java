/*
 * Routes app foreground/background transitions and channel state events from the global EventBus
 * to one VideoPlayPresenter. bindEvent casts the target and calls register, which subscribes all
 * three event types to the inherited consumer. That consumer calls projectEventConsume, which
 * type-checks each event and invokes the matching presenter method.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.videopreview;

import livingevent.ChannelStateEvent;
import appstate.BackToForegroundArgs;
import appstate.ForegroundToBackgroundArgs;

import androidx.annotation.NonNull;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class VideoPlayEventProxy extends EventProxy {

    @Override
    public void bindEvent(@NonNull Object target) {
        register((VideoPlayPresenter)target);
    }

    public void register(VideoPlayPresenter target) {
        // compareAndSet makes binding happen once per proxy; a second register call is ignored and
        // keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            super.target = target;
            mSniperDisposableList.add(EventBus.getDefault().register(BackToForegroundArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().register(ForegroundToBackgroundArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().register(ChannelStateEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object o) {
        // Events are forwarded only while invoke is true; the type checks are independent, not
        // else-if.
        if (invoke.get()) {
            if (o instanceof BackToForegroundArgs) {
                ((VideoPlayPresenter)target).back2Forground((BackToForegroundArgs)o);
            }
            if (o instanceof ForegroundToBackgroundArgs) {
                ((VideoPlayPresenter)target).fore2Background((ForegroundToBackgroundArgs)o);
            }
            if (o instanceof ChannelStateEvent) {
                ((VideoPlayPresenter)target).onLivingStateChange((ChannelStateEvent)o);
            }
        }
    }
}
