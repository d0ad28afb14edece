/*
 * Ends a single-level noble lookup whose request failed. It logs the throwable and calls
 * errorNoble, which emits a generic IllegalArgumentException while the emitter is not disposed, so
 * the network cause does not reach the subscriber.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.mobile.util.log.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class NobleConfigByLevelErrorConsumer implements Consumer<Throwable> {
    final NobleConfigByLevelSubscriber subscriber;
    final ObservableEmitter<NobleConfig> emitter;

    NobleConfigByLevelErrorConsumer(NobleConfigByLevelSubscriber subscriber, ObservableEmitter<NobleConfig> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable th) {
        LogInjectManager.info("Inject_ProfileCoreImpl$21$2", new Object[]{"accept", th});
        Logger.error("ProfileCoreImpl", "accept error " + th);
        this.subscriber.profileCore.errorNoble(this.emitter);
    }

}
