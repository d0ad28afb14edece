/*
 * Reports a failed grown-config request for a multi-level lookup. It logs the throwable and calls
 * errorGrownList, which emits an IllegalArgumentException to the list emitter if that emitter is
 * not disposed.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.mobile.util.log.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

class GrownConfigListErrorConsumer implements Consumer<Throwable> {
    final GrownConfigListSubscriber subscriber;
    final ObservableEmitter<List<GrownTagConfig>> emitter;

    GrownConfigListErrorConsumer(final GrownConfigListSubscriber subscriber, final ObservableEmitter<List<GrownTagConfig>> emitter) {
        super();
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(final Throwable t) {
        LogInjectManager.info("Inject_ProfileCoreImpl$29$2", new Object[]{"accept", t});
        Logger.error("ProfileCoreImpl", "getGrownConfigListByLevels accept error " + t);
        // The subscriber never gets the network throwable itself, only the generic error that
        // errorGrownList creates.
        this.subscriber.profileCore.errorGrownList(this.emitter);
    }

}
