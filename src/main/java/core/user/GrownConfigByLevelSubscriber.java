/*
 * Supplies one grown-level config to each subscriber of getGrownConfigByLevel. A non-empty
 * in-memory grownConfigs list is searched directly; otherwise a network query starts, and its
 * result or error comes back through GrownConfigByLevelConsumer and
 * GrownConfigByLevelErrorConsumer into findGrown or errorGrown.
 */
package core.user;

import androidx.annotation.NonNull;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.mobile.util.StringUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GrownConfigByLevelSubscriber implements ObservableOnSubscribe<GrownTagConfig> {
    final ProfileCoreImpl profileCore;
    final int level;

    GrownConfigByLevelSubscriber(ProfileCoreImpl profileCore, int level) {
        this.profileCore = profileCore;
        this.level = level;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GrownTagConfig> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl$27", new Object[]{"subscribe", emitter});
        // Null and empty caches both take the network path. The list fetched there is used only
        // for this lookup; only getGrownConfig stores it in grownConfigs.
        if (!StringUtils2.isEmpty(this.profileCore.grownConfigs)) {
            this.profileCore.findGrown(this.level, emitter, this.profileCore.grownConfigs);
        } else {
            this.profileCore.queryGrownConfig(new GrownConfigByLevelConsumer(this, emitter), new GrownConfigByLevelErrorConsumer(this, emitter));
        }
    }
}
