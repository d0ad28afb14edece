// Stand-in for the app's home user service key (Darts): whether the logged-in user counts as a new
// user. The plug-in's core.home.HomeUserCoreImpl implements it.
package com.yy.core.home;

public interface IHomeUserCore {
    boolean isNewUser();
}
