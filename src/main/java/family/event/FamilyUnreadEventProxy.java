/*
 * Forwards unread message count events from the EventBus to a FamilySquarePageActivity. bindEvent
 * casts its target and subscribes. The inherited invoke flag limits this to one subscription, and
 * projectEventConsume passes on only MessageUnreadNumEventArgs events while the flag is set.
 */
package family.event;

import message.MessageUnreadNumEventArgs;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.family.FamilySquarePageActivity;

public class FamilyUnreadEventProxy extends EventProxy {
    /**
     * 订阅IM未读消息计数通知
     *
     * @param activity 家族广场
     */
    public void subscribeUnread(FamilySquarePageActivity activity) {
        // compareAndSet(false, true) succeeds only on the first call, so binding again adds no
        // second subscription and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = activity;
            // Adds the subscription to the inherited disposable list, where the base class can
            // keep it.
            mSniperDisposableList.add(EventBus.getDefault().observe(MessageUnreadNumEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object _target) {
        // The cast throws ClassCastException if the target is not a FamilySquarePageActivity.
        subscribeUnread((FamilySquarePageActivity) _target);
    }

    public void projectEventConsume(Object event) {
        // Events that arrive before binding, while invoke is false, are dropped.
        if (invoke.get()) {
            if (event instanceof MessageUnreadNumEventArgs) {
                ((FamilySquarePageActivity) target).onMessageUnreadNumEventArgs((MessageUnreadNumEventArgs) event);
            }
        }
    }
}
