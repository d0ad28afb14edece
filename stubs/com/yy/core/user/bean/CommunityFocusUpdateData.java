// Stand-in for the app's community-follow update bean: whether followed users posted new moments
// (type != 0) and when.
package com.yy.core.user.bean;

public class CommunityFocusUpdateData {
    private int type;
    private long timestamp;
    /** the text shown on the square's "more" entry while there is news ("" = none) */
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CommunityFocusUpdateData(type=" + type + ", timestamp=" + timestamp + ")";
    }
}
