// Stand-in for the app's user medal bean: one medal a user wears.
package com.yy.mobile.dreamer.medalconfig.bean;

public class UserMedal {
    public String medalId;
    public String name;
    public String icon;

    @Override
    public String toString() {
        return "UserMedal(medalId=" + medalId + ", name=" + name + ")";
    }
}
