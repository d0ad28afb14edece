/*
 * Subscribes a GameCenterCoreImpl to BroadcastArgs events on the default event bus and passes each
 * event to its onReceive. Binding happens only once, guarded by the invoke flag, and events are
 * dropped while that flag is false.
 */
package app.zennorio;

import broadcast.BroadcastArgs;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class GameStateEventProxy extends EventProxy {

    public void attach(GameCenterCoreImpl target) {
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().ofType(BroadcastArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object tar) {
        attach((GameCenterCoreImpl) tar);
    }

    public void projectEventConsume(Object event) {
        if (super.invoke.get()) {
            // Events of other types that reach the consumer are ignored.
            if (event instanceof BroadcastArgs) {
                GameCenterCoreImpl target = (GameCenterCoreImpl) super.target;
                target.onReceive((BroadcastArgs) event);
            }
        }
    }
}
