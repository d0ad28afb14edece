/*
 * Forwards ConfirmStateEvent posts from the default EventBus to an InAppBigGodPushPopupTask
 * through its onGodOrderPushEventArgs method.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.topbar;

import event.ConfirmStateEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class TopBarEventProxy extends EventProxy {
  public void bindEvent(Object target) {
    this.subscribeProjectEvent((InAppBigGodPushPopupTask)target);
  }

  public void subscribeProjectEvent(InAppBigGodPushPopupTask target) {
    // Only the first bind wins compareAndSet, so it alone stores the target and subscribes, and
    // repeat binds add no second subscription. The disposable is kept in mSniperDisposableList.
    if (this.invoke.compareAndSet(false, true)) {
      this.target = target;
      this.mSniperDisposableList.add(EventBus.getDefault().toObservable(ConfirmStateEvent.class, true).subscribe(this.mProjectConsumer));
    }

  }

  public void projectEventConsume(Object event) {
    if (this.invoke.get() && event instanceof ConfirmStateEvent) {
      ((InAppBigGodPushPopupTask)this.target).onGodOrderPushEventArgs((ConfirmStateEvent)event);
    }

  }
}
