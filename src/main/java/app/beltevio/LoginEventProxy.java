/*
 * Connects the event bus to a SmallInitializer. bindEvent casts its argument and binds at most
 * once. Objects reaching projectEventConsume are handed to the target's onLoginSucceed only when
 * they are LoginSucceedEvent instances and the proxy has been bound.
 */
package app.beltevio;

import event.LoginSucceedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * 把登录成功事件转发给 SmallInitializer
 */
public class LoginEventProxy extends EventProxy<SmallInitializer> {

    public LoginEventProxy() {

    }

    public void bindTarget(SmallInitializer smallInitializer) {
        // compareAndSet lets only the first call store the target and subscribe. Later calls, even
        // with a different initializer, change nothing.
        if(invoke.compareAndSet(false,true)){
            this.target=smallInitializer;


                        mSniperDisposableList.add(
                                EventBus.getDefault().toObservable(LoginSucceedEvent.class, true)
                                    .subscribe(mProjectConsumer)
                        );

        }
    }

    @Override
    public void bindEvent(Object object) {
        bindTarget((SmallInitializer) object);
    }

    public void projectEventConsume(Object object) {
        if(invoke.get()) {
            if(object instanceof LoginSucceedEvent) {
                target.onLoginSucceed((LoginSucceedEvent) object);
            }

        }
    }
}
