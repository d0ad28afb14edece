// Stand-in for the app's default user properties of one host app: the avatar and nick new users
// get there.
package com.yy.core.user.bean;

public class DefaultUserProperties {
    public String avatar;
    public String nick;

    @Override
    public String toString() {
        return "DefaultUserProperties(avatar=" + avatar + ", nick=" + nick + ")";
    }
}
