/*
 * Runs at each subscription to getGrownConfigListByLevels. A non-empty cached grownConfigs list is
 * searched directly through findGrownList. A null or empty cache triggers queryGrownConfig
 * instead, whose success and failure callbacks carry this subscriber and the emitter so they can
 * reach the level list and finish the same lookup.
 */
package core.user;

import androidx.annotation.NonNull;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.mobile.util.StringUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class GrownConfigListSubscriber implements ObservableOnSubscribe<List<GrownTagConfig>> {
    final ProfileCoreImpl profileCore;
    final List<Integer> levels;

    GrownConfigListSubscriber(ProfileCoreImpl profileCore, List<Integer> levels) {
        this.profileCore = profileCore;
        this.levels = levels;
    }

    @Override
    public void subscribe(@NonNull final ObservableEmitter<List<GrownTagConfig>> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl$29", new Object[]{"subscribe", emitter});
        if (!StringUtils2.isEmpty(this.profileCore.grownConfigs)) {
            this.profileCore.findGrownList(this.levels, emitter, this.profileCore.grownConfigs);
        } else {
            this.profileCore.queryGrownConfig(new GrownConfigListConsumer(this, emitter), new GrownConfigListErrorConsumer(this, emitter));
        }
    }
}
