/*
 * Forwards NewMsgTopPushEvent posts from the default EventBus to an InAppPushViewModel through
 * onNewMsgTopPushEvent, subscribing at most once per proxy.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel;

import pushevent.NewMsgTopPushEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class InAppPushViewModelEventProxy extends EventProxy {
  /**
   * Throws ClassCastException if target is not an InAppPushViewModel.
   */
  public void bindEvent(Object target) {
    this.subscribeProjectEvent((InAppPushViewModel)target);
  }

  public void subscribeProjectEvent(InAppPushViewModel target) {
    // Only the first bind wins compareAndSet, so binding again neither replaces the target nor
    // adds a duplicate subscription.
    if (this.invoke.compareAndSet(false, true)) {
      this.target = target;
      this.mSniperDisposableList.add(EventBus.getDefault().toObservable(NewMsgTopPushEvent.class, true).subscribe(this.mProjectConsumer));
    }

  }

  public void projectEventConsume(Object event) {
    // Events are forwarded only while invoke is true, and only NewMsgTopPushEvent instances.
    if (this.invoke.get() && event instanceof NewMsgTopPushEvent) {
      ((InAppPushViewModel)this.target).onNewMsgTopPushEvent((NewMsgTopPushEvent)event);
    }

  }
}
