// Stand-in for the app base API's user bridge key (Darts): block, unblock and block state of a
// user. The plug-in's core.user.UserCoreBridgeImpl implements it.
package com.yy.mobile.dreamer.baseapi.common;

import io.reactivex.Observable;

public interface DreamerUserCoreBridgeKey {
    Observable blockUser(long uid);

    Observable isBlocked(long uid);

    Observable unBlockUser(long uid);
}
