// Stand-in for the app's profile service key (Darts): level configs, account-state checks,
// decorations and the user's editable profile. The plug-in's core.user.ProfileCoreImpl
// implements it.
package profile;

import com.yy.core.profile.DecorationType;
import com.yy.core.profile.bean.ActivityMedalConfig;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.core.user.bean.DecorationInfo;
import com.yy.core.user.bean.UserDecorationInfo;
import com.yy.core.user.bean.ZyUserInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ProfileCoreKey {
    Observable<List<NobleConfig>> getNobleConfigs();

    Observable<List<GrownTagConfig>> getGrownConfig();

    Observable<List<ActivityMedalConfig>> getActivityMedalConfig();

    Observable<List<ActivityMedalConfig>> getActivityMediaConfigNew();

    Boolean isNewPcUser();

    Observable<Boolean> isBindPhone();

    Observable<Boolean> isBindPhoneNetFirst();

    Observable<Boolean> isRealNameAuth();

    void markDynamicRedDotHasRead();

    Observable<ZyUserInfo> reqMyEditPersonInfo();

    List<DecorationInfo.Data> getCacheUserDecorationInfo(long uid);

    Observable<UserDecorationInfo> reqBatchQueryUserDecorationListV2(DecorationType decorationType, List<Long> uids, List<Integer> decorationTypes);
}
