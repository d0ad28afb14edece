// Stand-in for the app's base user-info bean (the older user core's view of a user).
package com.garvato.core.user;

public class UserInfo {
    public long userId;
    public long yyId;
    public String nickName;
    public String signature;
    public String description;
    public int area = -1;
    public int birthday = -1;
    public int city = -1;
    public int province = -1;
    /** 0 female, 1 male, anything else unknown. */
    public int gender = -1;
    public String iconUrl;

    @Override
    public String toString() {
        return "UserInfo(userId=" + userId + ", nickName=" + nickName + ")";
    }
}
