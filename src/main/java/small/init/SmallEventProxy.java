/*
 * Connects LoginEvent broadcasts on the RxBus to a SmallInitializer. The first bind stores the
 * target and subscribes; projectEventConsume forwards each LoginEvent to onLoginSucceed while the
 * invoke flag stays set.
 */
package small.init;

import login.LoginEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class SmallEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object object) {
        bind((SmallInitializer) object);
    }

    public void bind(SmallInitializer targetX) {
        // Repeat binds are ignored, so this proxy holds at most one subscription while invoke
        // stays true.
        if (invoke.compareAndSet(false, true)) {
            target = targetX;
            mSniperDisposableList.add(RxBus.getDefault().observe(LoginEvent.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof LoginEvent) {
                ((SmallInitializer) target).onLoginSucceed((LoginEvent) object);
            }
        }
    }
}
