/*
 * Connects one ZennoRioQueueCoreImpl to seven EventBus event types and sends each received event
 * to the matching handler by its runtime type. bindEvent casts the target and calls
 * subscribeEvents. The compareAndSet on invoke lets subscription happen at most once per proxy.
 * Each subscription feeds mProjectConsumer, and its disposable is kept in mSniperDisposableList.
 */
package core.cloudgamequeue;

import broadcast.BroadcastArgs;

import network.ConnectivityChangeEvent;

import event.ChannelExitEvent;
import event.LoginSucceedEvent;
import event.LogoutEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.core.ent.peiwan.function.RoomClientOnChannelKickoffArgs;
import com.yy.core.ent.peiwan.function.RoomClientOnRequestJoinChannelArgs;
import com.yy.mobile.EventBus;

/**
 * Routes EventBus events to the matching handler methods on ZennoRioQueueCoreImpl.
 */
public class ZennoRioQueueEventProxy extends EventProxy<ZennoRioQueueCoreImpl> {

	public ZennoRioQueueEventProxy(){}

	public void subscribeEvents(ZennoRioQueueCoreImpl target){
		// Only the first call subscribes. Later calls, even with a different target, do nothing
		// and keep the first target.
		if (super.invoke.compareAndSet(false, true))
		{
			super.target = target;
			mSniperDisposableList
					.add(EventBus.getDefault().observe(BroadcastArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList
					.add(EventBus.getDefault().observe(LoginSucceedEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList
					.add(EventBus.getDefault().observe(LogoutEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList
					.add(EventBus.getDefault().observe(RoomClientOnChannelKickoffArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList
					.add(EventBus.getDefault().observe(RoomClientOnRequestJoinChannelArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList
					.add(EventBus.getDefault().observe(ChannelExitEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList
					.add(EventBus.getDefault().observe(ConnectivityChangeEvent.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override
	public void bindEvent(Object target) {
		// Any target that is not a ZennoRioQueueCoreImpl throws ClassCastException here.
		ZennoRioQueueCoreImpl zennoRioQueueCore = (ZennoRioQueueCoreImpl) target;
		subscribeEvents(zennoRioQueueCore);
	}

	public void projectEventConsume(Object object) {
		// Events that arrive before subscription, while invoke is false, are dropped.
		if (invoke.get()) {
			if (object instanceof BroadcastArgs){
				((ZennoRioQueueCoreImpl)target).onReceive((BroadcastArgs)object);
			}
			// These are separate ifs, not else-if. An object that matched several types would
			// reach every matching handler.
			if (object instanceof LoginSucceedEvent)
			{
				((ZennoRioQueueCoreImpl)target).onLoginSucceed((LoginSucceedEvent)object);
			}
			if (object instanceof LogoutEvent)
			{
				((ZennoRioQueueCoreImpl)target).onLogout((LogoutEvent)object);
			}
			if (object instanceof RoomClientOnChannelKickoffArgs)
			{
				((ZennoRioQueueCoreImpl)target).onChannelKickoff((RoomClientOnChannelKickoffArgs)object);
			}
			if (object instanceof RoomClientOnRequestJoinChannelArgs)
			{
				((ZennoRioQueueCoreImpl)target).onRequestJoinChannel((RoomClientOnRequestJoinChannelArgs)object);
			}
			// ChannelExitEvent goes to onKickOff, while RoomClientOnChannelKickoffArgs above goes
			// to onChannelKickoff.
			if (object instanceof ChannelExitEvent)
			{
				((ZennoRioQueueCoreImpl)target).onKickOff((ChannelExitEvent)object);
			}
			if (object instanceof ConnectivityChangeEvent)
			{
				((ZennoRioQueueCoreImpl)target).onConnectivityChange((ConnectivityChangeEvent)object);
			}
		}
	}

}
