/*
 * Completes a single-level noble lookup once the noble-config request succeeds. The list from
 * component1() goes to findNoble with the subscriber's level and emitter; a null list goes to
 * errorNoble, which emits an IllegalArgumentException.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.core.profile.bean.NobleConfigEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class NobleConfigByLevelConsumer implements Consumer<NobleConfigEntity> {
    final NobleConfigByLevelSubscriber subscriber;
    final ObservableEmitter<NobleConfig> emitter;

    NobleConfigByLevelConsumer(NobleConfigByLevelSubscriber subscriber, ObservableEmitter<NobleConfig> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(NobleConfigEntity nobleConfigEntity) {
        LogInjectManager.info("Inject_ProfileCoreImpl$21$1", new Object[]{"accept", nobleConfigEntity});
        // component1() is the same list that getNobleConfigs caches, but the result here is not
        // stored in nobleConfigs and only serves this one lookup.
        if (nobleConfigEntity.component1() != null) {
            this.subscriber.profileCore.findNoble(this.subscriber.level, this.emitter, nobleConfigEntity.component1());
        } else {
            this.subscriber.profileCore.errorNoble(this.emitter);
        }
    }

}
