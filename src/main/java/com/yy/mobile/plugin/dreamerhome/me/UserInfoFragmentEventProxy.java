/*
 * Forwards IM session events and team-tab display events from the RxBus to a bound
 * UserInfoFragment. Both subscriptions feed one consumer and are kept in the shared disposable
 * list. Once the flag is set, projectEventConsume dispatches each event by its type.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.garvato.core.im.event.ImSessionEvent;

import team.event.TeamTabFragmentShowEvent;

public class UserInfoFragmentEventProxy extends EventProxy<UserInfoFragment> {

    @Override
    public void bindEvent(Object targetObject) {
        UserInfoFragment target = (UserInfoFragment) targetObject;
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.get()
                    .toFlowable(ImSessionEvent.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.get()
                    .toFlowable(TeamTabFragmentShowEvent.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            // Every ImSessionEvent reaches onAddFriendNotify, and no check on the session's kind
            // is made here.
            if (event instanceof ImSessionEvent) {
                ((UserInfoFragment) target).onAddFriendNotify((ImSessionEvent) event);
            }
            if (event instanceof TeamTabFragmentShowEvent) {
                ((UserInfoFragment) target).onTeamTabFragmentShowEvent((TeamTabFragmentShowEvent) event);
            }
        }

    }
}
