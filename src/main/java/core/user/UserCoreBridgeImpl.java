/*
 * Exposes block, unblock and block-status queries through DreamerUserCoreBridgeKey. Each call is
 * forwarded, with its uid, to whatever DreamerUserCoreKey implementation DartsApi returns at call
 * time. The lookup is repeated on every call rather than cached, and the returned Observable is
 * passed through untouched.
 */
package core.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.dreamer.baseapi.common.DreamerUserCoreBridgeKey;
import com.garvato.core.user.DreamerUserCoreKey;

import io.reactivex.Observable;

public class UserCoreBridgeImpl implements DreamerUserCoreBridgeKey {


    public Observable blockUser(long uid) {
        LogInjectManager.info("Inject_DreamerUserCoreBridgeImpl", new Object[]{"blockUser", Long.valueOf(uid)});
        return ((DreamerUserCoreKey) DartsApi.getDartsNullable(DreamerUserCoreKey.class)).blockUser(uid);
    }

    public Observable isBlocked(long uid) {
        LogInjectManager.info("Inject_DreamerUserCoreBridgeImpl", new Object[]{"isBlocked", Long.valueOf(uid)});
        return ((DreamerUserCoreKey) DartsApi.getDartsNullable(DreamerUserCoreKey.class)).isBlocked(uid);
    }

    public Observable unBlockUser(long uid) {
        LogInjectManager.info("Inject_DreamerUserCoreBridgeImpl", new Object[]{"unBlockUser", Long.valueOf(uid)});
        return ((DreamerUserCoreKey) DartsApi.getDartsNullable(DreamerUserCoreKey.class)).unBlockUser(uid);
    }
}
