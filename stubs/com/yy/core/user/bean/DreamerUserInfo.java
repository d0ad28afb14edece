// Stand-in for the app's editable profile bean: what a profile edit sends (-1 / null = unchanged).
package com.yy.core.user.bean;

public class DreamerUserInfo {
    public long userId;
    public String nickName;
    public String signature;
    public String description;
    public int area = -1;
    public int birthday = -1;
    public int city = -1;
    public int province = -1;
    public GenderState gender = GenderState.Unknown;
    public String iconUrl;
    public String reserve4;

    @Override
    public String toString() {
        return "DreamerUserInfo(userId=" + userId + ", nickName=" + nickName + ", gender=" + gender + ")";
    }
}
