// Stand-in for the app's user-info detail level: Default is the basic (UDB) info, Detail the full
// business profile.
package com.yy.core.user.api;

public enum UserLevel {
    Default,
    Detail
}
