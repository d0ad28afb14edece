/*
 * Turns a failed grown-config request for a single-level lookup into an error on the waiting
 * emitter, by logging the throwable and calling errorGrown on the owning ProfileCoreImpl.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.mobile.util.log.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class GrownConfigByLevelErrorConsumer implements Consumer<Throwable> {
    final GrownConfigByLevelSubscriber subscriber;
    final ObservableEmitter<GrownTagConfig> emitter;

    GrownConfigByLevelErrorConsumer(final GrownConfigByLevelSubscriber subscriber, final ObservableEmitter<GrownTagConfig> emitter) {
        super();
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(final Throwable t) {
        LogInjectManager.info("Inject_ProfileCoreImpl$27$2", new Object[]{"accept", t});
        Logger.error("ProfileCoreImpl", "accept error " + t);
        // The network throwable is not forwarded: errorGrown emits its own
        // IllegalArgumentException, so subscribers see the same error for a failed request and for
        // a level that is missing.
        this.subscriber.profileCore.errorGrown(this.emitter);
    }

}
