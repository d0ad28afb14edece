/*
 * Resolves one noble-level config for each subscriber of getNobleConfig. A non-empty nobleConfigs
 * cache is searched at once through findNoble. A null or empty cache leads to queryNobleConfig,
 * and NobleConfigByLevelConsumer and NobleConfigByLevelErrorConsumer finish the lookup from its
 * response.
 */
package core.user;

import androidx.annotation.NonNull;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.mobile.util.StringUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class NobleConfigByLevelSubscriber implements ObservableOnSubscribe<NobleConfig> {
    final ProfileCoreImpl profileCore;
    final int level;

    NobleConfigByLevelSubscriber(ProfileCoreImpl profileCore, int level) {
        this.profileCore = profileCore;
        this.level = level;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<NobleConfig> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl$21", new Object[]{"subscribe", emitter});
        // The cache is read at subscription time, not when getNobleConfig built the Observable, so
        // a list cached in between is used.
        if (!StringUtils2.isEmpty(this.profileCore.nobleConfigs)) {
            this.profileCore.findNoble(this.level, emitter, this.profileCore.nobleConfigs);
        } else {
            this.profileCore.queryNobleConfig(
                    new NobleConfigByLevelConsumer(this, emitter),
                    new NobleConfigByLevelErrorConsumer(this, emitter)
            );
        }
    }

}
