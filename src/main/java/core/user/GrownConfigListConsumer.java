/*
 * Handles a successful grown-config response for a multi-level lookup. When the response has data
 * it calls findGrownList with the subscriber's level list and emitter, otherwise errorGrownList,
 * so each subscriber of getGrownConfigListByLevels gets either a list or an error.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.core.profile.bean.GrownTagEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

class GrownConfigListConsumer implements Consumer<GrownTagEntity> {
    final GrownConfigListSubscriber subscriber;
    final ObservableEmitter<List<GrownTagConfig>> emitter;

    GrownConfigListConsumer(final GrownConfigListSubscriber subscriber, final ObservableEmitter<List<GrownTagConfig>> emitter) {
        super();
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(final GrownTagEntity grownTagEntity) {
        LogInjectManager.info("Inject_ProfileCoreImpl$29$1", new Object[]{"accept", grownTagEntity});
        // The fetched list serves only this lookup and is not written to grownConfigs, so the next
        // subscription asks the network again unless getGrownConfig has filled the cache.
        if (grownTagEntity.getData() != null) {
            this.subscriber.profileCore.findGrownList(this.subscriber.levels, this.emitter, grownTagEntity.getData());
        } else {
            this.subscriber.profileCore.errorGrownList(this.emitter);
        }
    }

}
