// Stand-in for the base SDK's user core API: the signed-in user's cached profile.
package com.garvato.core.user;

public interface UserCore {
    UserInfo getCacheLoginUserInfo();
}
