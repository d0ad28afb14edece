// Stand-in for the main-flavor function key: block, unblock and block state of a user where the
// main flavor handles blocking itself (instead of the IM plug-in).
package zwfun;

import io.reactivex.Observable;

public interface ZWFunApi {
    Observable blockUser(long uid);

    Observable isBlocked(long uid);

    Observable unBlockUser(long uid);
}
