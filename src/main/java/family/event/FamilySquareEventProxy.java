/*
 * Forwards unread-message events from RxBus to a FamilySquarePageActivity. Binding stores the
 * activity and subscribes through the inherited consumer, and each consumed event of that type
 * reaches the activity's handler.
 */
package family.event;

import message.MessageUnreadNumEventArgs;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.dreamerhome.family.FamilySquarePageActivity;

public class FamilySquareEventProxy extends EventProxy {

    @Override // com.yy.android.sniper.api.event.EventProxy
    public void bindEvent(Object obj) {
        bindTarget((FamilySquarePageActivity) obj);
    }

    public void bindTarget(FamilySquarePageActivity familySquarePageActivity) {
        // compareAndSet lets only the first bind set the target and subscribe; later calls do
        // nothing.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = familySquarePageActivity;
            super.mSniperDisposableList.add(RxBus.getDefault().register(MessageUnreadNumEventArgs.class, true)
                    .subscribe(super.mProjectConsumer));
        }
    }

    public void projectEventConsume(Object obj) {
        // Events arriving before binding are dropped.
        if (super.invoke.get()) {
            if (obj instanceof MessageUnreadNumEventArgs) {
                ((FamilySquarePageActivity) super.target).onMessageUnreadNumEventArgs((MessageUnreadNumEventArgs) obj);
            }
        }
    }
}
