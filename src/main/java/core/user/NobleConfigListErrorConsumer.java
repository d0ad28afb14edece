/*
 * Handles a failed noble-config request for a multi-level lookup by logging the throwable and
 * calling errorNobleList, which sends an IllegalArgumentException to the emitter if it is not
 * disposed.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.mobile.util.log.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

class NobleConfigListErrorConsumer implements Consumer<Throwable> {
    final NobleConfigListSubscriber subscriber;
    final ObservableEmitter<List<NobleConfig>> emitter;

    NobleConfigListErrorConsumer(final NobleConfigListSubscriber subscriber, final ObservableEmitter<List<NobleConfig>> emitter) {
        super();
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(final Throwable t) {
        LogInjectManager.info("Inject_ProfileCoreImpl$22$2", new Object[]{"accept", t});
        Logger.error("ProfileCoreImpl", "getNobleConfigList accept error " + t);
        // The subscriber therefore sees the same error for a failed request as for a response in
        // which no requested level matches.
        this.subscriber.profileCore.errorNobleList(this.emitter);
    }

}
