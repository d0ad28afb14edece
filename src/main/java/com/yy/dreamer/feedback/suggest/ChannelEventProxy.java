/*
 * Subscribes a bound ChannelModule to fifteen channel, mic, link and text event types on the
 * EventBus and routes each received event to the module's handler for that type. bindEvent
 * registers the types in EVENTS once. projectEventConsume then tests the event against each type
 * in turn and calls every matching handler, ignoring everything until the bind has happened.
 */
package com.yy.dreamer.feedback.suggest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.core.ent.peiwan.function.RoomClientOnChannelKickoffArgs;
import com.yy.mobile.EventBus;

import channelevent.ChannelInfoEvent;
import channelevent.ChannelInfoUpdateEventArgs;
import channelevent.ChannelMemberEvent;
import channelevent.ChannelRoleEvent;
import channelevent.ChannelSettingEvent;
import channelevent.ChannelStateEventA0;
import channelevent.ChannelStateEventA2;
import channellink.ChannelJoinEvent;
import channellink.LeaveChannelEvent;
import channeltext.ChannelTextEvent;
import event.ChannelExitEvent;
import micevent.MicStatusChangeEventArgsWrapper;
import signal.MultiKickArgs;
import webevent.ChannelSendEvent;

/**
 * Forwards the channel plug-in's events to the web page's channel module once it is bound.
 */
public class ChannelEventProxy extends EventProxy<ChannelModule> {
    /**
     * These are the types subscribed in bindEvent. Each one needs a matching instanceof branch in
     * projectEventConsume, or its events arrive and nothing is called.
     */
    private static final Class[] EVENTS = {
            MultiKickArgs.class, ChannelMemberEvent.class, ChannelSettingEvent.class, ChannelInfoEvent.class,
            ChannelJoinEvent.class, ChannelTextEvent.class, RoomClientOnChannelKickoffArgs.class,
            ChannelExitEvent.class, LeaveChannelEvent.class, ChannelStateEventA0.class,
            MicStatusChangeEventArgsWrapper.class, ChannelStateEventA2.class, ChannelRoleEvent.class,
            ChannelInfoUpdateEventArgs.class, ChannelSendEvent.class
    };

    @Override
    public void bindEvent(Object targetObject) {
        // The cast runs before the bind check, so an argument that is not a ChannelModule throws
        // ClassCastException even on a repeat call.
        ChannelModule target = (ChannelModule) targetObject;
        // Only the first call sets the target and registers, so a repeat adds no duplicate
        // subscription per type.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            for (Class event : EVENTS) {
                // There is one subscription per type, all feeding the same consumer and all kept
                // in mSniperDisposableList.
                mSniperDisposableList.add(EventBus.getDefault().register(event, true).subscribe(mProjectConsumer));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events before the bind are dropped, because target is still unset then.
        if (!invoke.get()) {
            return;
        }
        // The checks are separate ifs rather than else-ifs, so an event that is an instance of
        // several listed types reaches every matching handler.
        if (event instanceof MultiKickArgs) {
            target.OnMultiKickNotify((MultiKickArgs) event);
        }
        // A member event goes to two handlers, first the mic-add failure one and then the mic-join
        // error one.
        if (event instanceof ChannelMemberEvent) {
            target.channelMicaddMicOperaFailed((ChannelMemberEvent) event);
            target.onMicJoinError((ChannelMemberEvent) event);
        }
        if (event instanceof ChannelSettingEvent) {
            target.onCurrentMultiKick((ChannelSettingEvent) event);
        }
        if (event instanceof ChannelInfoEvent) {
            target.onJoinChannelError((ChannelInfoEvent) event);
        }
        if (event instanceof ChannelJoinEvent) {
            target.onJoinChannelSuccess((ChannelJoinEvent) event);
        }
        if (event instanceof ChannelTextEvent) {
            target.onJoinSameChannel((ChannelTextEvent) event);
        }
        // RoomClientOnChannelKickoffArgs and ChannelExitEvent both land on onKickoff, through its
        // two overloads.
        if (event instanceof RoomClientOnChannelKickoffArgs) {
            target.onKickoff((RoomClientOnChannelKickoffArgs) event);
        }
        if (event instanceof ChannelExitEvent) {
            target.onKickoff((ChannelExitEvent) event);
        }
        if (event instanceof LeaveChannelEvent) {
            target.onLeaveChannel((LeaveChannelEvent) event);
        }
        // ChannelStateEventA0 and MicStatusChangeEventArgsWrapper both reach onMicStateChange,
        // through separate overloads.
        if (event instanceof ChannelStateEventA0) {
            target.onMicStateChange((ChannelStateEventA0) event);
        }
        if (event instanceof MicStatusChangeEventArgsWrapper) {
            target.onMicStateChange((MicStatusChangeEventArgsWrapper) event);
        }
        if (event instanceof ChannelStateEventA2) {
            target.onMicStateMicTurn((ChannelStateEventA2) event);
        }
        if (event instanceof ChannelRoleEvent) {
            target.onMicUpdate((ChannelRoleEvent) event);
        }
        if (event instanceof ChannelInfoUpdateEventArgs) {
            target.onUpdateChannelInfo((ChannelInfoUpdateEventArgs) event);
        }
        if (event instanceof ChannelSendEvent) {
            target.onWebActivityDestroy((ChannelSendEvent) event);
        }
    }
}
