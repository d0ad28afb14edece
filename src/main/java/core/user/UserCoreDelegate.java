/*
 * Forwards a batch of user ids to the user-info cache so they are preloaded. It always returns
 * null, so it never yields data directly to the caller.
 */
package core.user;

import userdelegate.UserCoreDelegateKey;

import usercache.UserInfoCacheApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;

import java.util.List;

public final class UserCoreDelegate implements UserCoreDelegateKey {
    @Override
    public String requestBasicUserInfo(List<Long> uids, boolean isHomePage) {
        LogInjectManager.info("Inject_UserCoreDelegate", new Object[]{"requestBasicUserInfo", uids, isHomePage});
        if (uids != null) {
            UserInfoCacheApi userInfoCacheCore = DartsApi.getDartsNullable(UserInfoCacheApi.class);
            if (userInfoCacheCore != null) {
                userInfoCacheCore.preloadUserInfo(uids);
            }
        }
        return null;
    }

}
