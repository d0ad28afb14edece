/*
 * Connects six EventBus event types to handlers on a DiscoverNewFragment. bindTarget subscribes to
 * all six on its first call only and keeps each disposable in mSniperDisposableList. While invoke
 * stays true, projectEventConsume tests the event against each type in turn and calls the matching
 * fragment method. Adding an event type needs both a subscription here and a matching instanceof
 * branch below.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew;

import event.ChannelExitEvent;
import event.LoginSucceedEvent;
import event.LogoutEvent;
import navrest.NavRestService;
import teenager.TeenagerModeEvent;

import discover.event.DiscoverEventMarker;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * 发现频道 事件自动代理类
 */
public class DiscoverNewEventProxy extends EventProxy {

    public DiscoverNewEventProxy() {

    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((DiscoverNewFragment) target);
    }

    public void bindTarget(DiscoverNewFragment target) {
        // A second call, even with another fragment, leaves the first target and its six
        // subscriptions in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(TeenagerModeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(NavRestService.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(DiscoverEventMarker.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(LoginSucceedEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(ChannelExitEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(LogoutEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Once invoke is false, events that still arrive are dropped instead of reaching the
        // fragment.
        if (invoke.get()) {
            if (event instanceof TeenagerModeEvent) {
                ((DiscoverNewFragment) target).onTeenagerModeStateChangeEvent((TeenagerModeEvent) event);
            }
            // NavRestService is observed as an event type itself, and a posted instance goes to
            // onRedDotDismiss.
            if (event instanceof NavRestService) {
                ((DiscoverNewFragment) target).onRedDotDismiss((NavRestService) event);
            }
            if (event instanceof DiscoverEventMarker) {
                ((DiscoverNewFragment) target).onFastEntryClicked((DiscoverEventMarker) event);
            }
            if (event instanceof LoginSucceedEvent) {
                ((DiscoverNewFragment) target).onReceiveLoginSucceedEventArgs((LoginSucceedEvent) event);
            }
            // ChannelExitEvent is treated as a kick-off here, as it is in BearMainAppEventProxy
            // and AuthorityEventProxy.
            if (event instanceof ChannelExitEvent) {
                ((DiscoverNewFragment) target).onReceiveKickOffEventArgs((ChannelExitEvent) event);
            }
            if (event instanceof LogoutEvent) {
                ((DiscoverNewFragment) target).onReceiveLogoutEventArgs((LogoutEvent) event);
            }
        }

    }

}
