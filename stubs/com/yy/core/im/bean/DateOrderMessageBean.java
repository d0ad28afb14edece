// Stand-in for the IM plug-in's date-order message bean: the unread count of date-order messages.
package com.yy.core.im.bean;

public class DateOrderMessageBean {
    public Data data;

    public static class Data {
        public int unreadCount;
    }

    @Override
    public String toString() {
        return "DateOrderMessageBean(unread=" + (data == null ? 0 : data.unreadCount) + ")";
    }
}
