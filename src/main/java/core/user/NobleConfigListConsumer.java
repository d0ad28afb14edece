/*
 * Finishes a multi-level noble lookup after a successful noble-config response. A non-null
 * component1() list is searched by findNobleList for the subscriber's levels, and a null list is
 * reported through errorNobleList.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.core.profile.bean.NobleConfigEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

class NobleConfigListConsumer implements Consumer<NobleConfigEntity> {
    final NobleConfigListSubscriber subscriber;
    final ObservableEmitter<List<NobleConfig>> emitter;

    NobleConfigListConsumer(final NobleConfigListSubscriber subscriber, final ObservableEmitter<List<NobleConfig>> emitter) {
        super();
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(final NobleConfigEntity nobleConfigEntity) {
        LogInjectManager.info("Inject_ProfileCoreImpl$22$1", new Object[]{"accept", nobleConfigEntity});
        // Requested levels that are missing from the response are skipped; only a search with no
        // match at all ends as an error.
        if (nobleConfigEntity.component1() != null) {
            this.subscriber.profileCore.findNobleList(this.subscriber.levels, this.emitter, nobleConfigEntity.component1());
        } else {
            this.subscriber.profileCore.errorNobleList(this.emitter);
        }
    }

}
