/*
 * Connects a HomePowerCorpsCoreImpl to the shared EventBus. It subscribes six event types and
 * hands each arriving event to the matching handler method on that core. bindEvent casts its
 * argument and calls registerEvents, which stores the core as target and subscribes only on its
 * first call. projectEventConsume dispatches by runtime type and ignores everything until that
 * registration has happened.
 */
package core.powercorps;

import dreamerevent.DreamerChangeEvent;

import group.AnnounceBroMgrKey;

import channellink.LeaveChannelEvent;

import event.LogoutEvent;
import event.LoginSucceedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;
import com.yy.peiwan.events.WebRiskChallengeVerifyEventArgs;

/**
 * <p> 事件订阅 </p>
 */
public class HomePowerCorpsEventProxy extends EventProxy {

    public void registerEvents(HomePowerCorpsCoreImpl homePowerCorpsCore) {
        // The atomic compare-and-set lets only the first call store the target and subscribe, so
        // repeated bind calls never add duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = homePowerCorpsCore;

            // Every subscription feeds the same mProjectConsumer, and its handle is kept in
            // mSniperDisposableList.
            mSniperDisposableList.add(EventBus.getDefault().observe(AnnounceBroMgrKey.class, true).subscribe(mProjectConsumer));
            // Logout and login-success use observeSticky, unlike the other four types, which use
            // observe or observeWithFlags.
            mSniperDisposableList.add(EventBus.getDefault().observeSticky(LogoutEvent.class, true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().observeSticky(LoginSucceedEvent.class, true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().observeWithFlags(WebRiskChallengeVerifyEventArgs.class,
                    false, false, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().observe(LeaveChannelEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().observe(DreamerChangeEvent.class, true).subscribe(mProjectConsumer));
        }

    }

    @Override
    public void bindEvent(Object obj) {
        registerEvents((HomePowerCorpsCoreImpl) obj);
    }

    public void projectEventConsume(Object obj) {
        // Events that arrive before registration are dropped. The checks below are separate ifs,
        // not an else chain, and each one casts target back to HomePowerCorpsCoreImpl.
        if (this.invoke.get()) {
            if (obj instanceof AnnounceBroMgrKey) {
                ((HomePowerCorpsCoreImpl) this.target).onGroupInfoReady((AnnounceBroMgrKey) obj);
            }
            if (obj instanceof LogoutEvent) {
                ((HomePowerCorpsCoreImpl) this.target).onReceiveLogoutEventArgs((LogoutEvent) obj);
            }
            if (obj instanceof LoginSucceedEvent) {
                ((HomePowerCorpsCoreImpl) this.target).onReceiveLoginSucceedEventArgs((LoginSucceedEvent) obj);
            }
            if (obj instanceof WebRiskChallengeVerifyEventArgs) {
                 ((HomePowerCorpsCoreImpl) this.target).onWebRiskChallengeVerifyEvent((WebRiskChallengeVerifyEventArgs) obj);
            }
            if (obj instanceof LeaveChannelEvent) {
                ((HomePowerCorpsCoreImpl) this.target).leaveCurrentChannel((LeaveChannelEvent) obj);
            }
            if (obj instanceof DreamerChangeEvent) {
                ((HomePowerCorpsCoreImpl) this.target).onDreamerChangeSubChannelBeforeEvent((DreamerChangeEvent) obj);
            }
        }
    }
}
