/*
 * On each subscription to getNobleConfigList, searches the cached nobleConfigs for the requested
 * levels through findNobleList when the cache is non-empty. Otherwise it calls queryNobleConfig
 * and hands itself and the emitter to NobleConfigListConsumer and NobleConfigListErrorConsumer, so
 * the response can finish the same search.
 */
package core.user;

import androidx.annotation.NonNull;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.mobile.util.StringUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class NobleConfigListSubscriber implements ObservableOnSubscribe<List<NobleConfig>> {
    final ProfileCoreImpl profileCore;
    final List<Integer> levels;

    NobleConfigListSubscriber(ProfileCoreImpl profileCore, List<Integer> levels) {
        this.profileCore = profileCore;
        this.levels = levels;
    }

    @Override
    public void subscribe(@NonNull final ObservableEmitter<List<NobleConfig>> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl$22", new Object[]{"subscribe", emitter});
        if (!StringUtils2.isEmpty(this.profileCore.nobleConfigs)) {
            this.profileCore.findNobleList(this.levels, emitter, this.profileCore.nobleConfigs);
        } else {
            this.profileCore.queryNobleConfig(new NobleConfigListConsumer(this, emitter), new NobleConfigListErrorConsumer(this, emitter));
        }
    }
}
