// Stand-in for the app's user-relation key (Darts): block, unblock and block state of a user.
// The plug-in's core.user.UserCoreImpl implements it.
package com.garvato.core.user;

import io.reactivex.Observable;

public interface DreamerUserCoreKey {
    Observable blockUser(long uid);

    Observable isBlocked(long uid);

    Observable unBlockUser(long uid);
}
