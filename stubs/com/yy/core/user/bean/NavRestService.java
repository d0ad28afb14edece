// Stand-in for the app's noble-update event: posted on the EventBus when a user's noble level
// changes; the user-info cache updates that user's cached noble info.
package com.yy.core.user.bean;

public class NavRestService {
    public long uid;
    public Long nobleId;
    public String nobleName;

    public NavRestService(long uid, Long nobleId, String nobleName) {
        this.uid = uid;
        this.nobleId = nobleId;
        this.nobleName = nobleName;
    }

    public long getUid() { return uid; }
    public Long getNobleId() { return nobleId; }
    public String getNobleName() { return nobleName; }

    @Override
    public String toString() {
        return "NavRestService(uid=" + uid + ", nobleId=" + nobleId + ", nobleName=" + nobleName + ")";
    }
}
