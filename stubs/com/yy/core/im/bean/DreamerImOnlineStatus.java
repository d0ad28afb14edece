// Stand-in for the IM plug-in's online status of a user.
package com.yy.core.im.bean;

public enum DreamerImOnlineStatus {
    IM_ONLINE,
    IM_OFFLINE
}
