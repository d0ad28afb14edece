/*
 * Declares portrait upload, profile editing and follow operations, keyed by uid, with user data
 * passed as DreamerUserInfo and no results returned.
 */
package core.user;

import com.yy.core.user.bean.DreamerUserInfo;

public interface UserRequestApi{
    boolean isUploadPortrait();

    void reqUploadPortrait(String fileUrl, DreamerUserInfo userInfo);

    void requestEditUser(DreamerUserInfo userInfo);

    void requestFollow(long followUid);

    void requestFollowers(long uid, boolean isReload);

    void requestFollowings(long uid, boolean isReload);

    void requestIsFollowingUser(long friendUid);

    void requestUnFollow(long unFollowUid);
}
