/*
 * Handles a successful grown-config response for a single-level lookup. A non-null data list goes
 * to the owning ProfileCoreImpl's findGrown, together with the subscriber's level and emitter; a
 * null list goes to errorGrown.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.core.profile.bean.GrownTagEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class GrownConfigByLevelConsumer implements Consumer<GrownTagEntity> {
    final GrownConfigByLevelSubscriber subscriber;
    final ObservableEmitter<GrownTagConfig> emitter;

    GrownConfigByLevelConsumer(final GrownConfigByLevelSubscriber subscriber, final ObservableEmitter<GrownTagConfig> emitter) {
        super();
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(final GrownTagEntity grownTagEntity) {
        LogInjectManager.info("Inject_ProfileCoreImpl$27$1", new Object[]{"accept", grownTagEntity});
        // A null data list is treated as a failure, so the subscriber receives an
        // IllegalArgumentException instead of receiving nothing at all.
        if (grownTagEntity.getData() != null) {
            this.subscriber.profileCore.findGrown(this.subscriber.level, this.emitter, grownTagEntity.getData());
        } else {
            this.subscriber.profileCore.errorGrown(this.emitter);
        }
    }

}
