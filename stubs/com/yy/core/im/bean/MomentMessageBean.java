// Stand-in for the IM plug-in's moment-message bean: the unread count of moment messages.
package com.yy.core.im.bean;

public class MomentMessageBean {
    public Data data;

    public static class Data {
        public int unreadCount;

        @Override
        public String toString() {
            return "Data(unreadCount=" + unreadCount + ")";
        }
    }

    @Override
    public String toString() {
        return "MomentMessageBean(data=" + data + ")";
    }
}
