/*
 * Subscribes a HomeUserCoreImpl to CoreServiceLocator events on the shared EventBus and forwards
 * each one to onReceiveThirdLoginInfo. bindEvent registers at most once per proxy, and events
 * received before that are ignored.
 */
package core.user;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

import core.auth.CoreServiceLocator;

public class UserAccountEventProxy extends EventProxy {

    public void registerEvents(HomeUserCoreImpl homeUserCore) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = homeUserCore;
            mSniperDisposableList.add(EventBus.getDefault().observe(CoreServiceLocator.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object obj) {
        registerEvents((HomeUserCoreImpl) obj);
    }

    public void projectEventConsume(Object obj) {
        if (this.invoke.get()) {
            if (obj instanceof CoreServiceLocator) {
                ((HomeUserCoreImpl) this.target).onReceiveThirdLoginInfo((CoreServiceLocator) obj);
            }
        }
    }

}
