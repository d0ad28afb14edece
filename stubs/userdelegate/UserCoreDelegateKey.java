// Stand-in for the app's user-info preload key (Darts): preload the basic info of some users.
// The plug-in's core.user.UserCoreDelegate implements it.
package userdelegate;

import java.util.List;

public interface UserCoreDelegateKey {
    String requestBasicUserInfo(List<Long> uids, boolean isHomePage);
}
