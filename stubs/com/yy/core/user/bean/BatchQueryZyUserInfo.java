// Stand-in for the app's batch user-info response (smart 6188 188/189): result, msg and the users.
package com.yy.core.user.bean;

import com.yy.core.room.protocol.BaseEntity;

import java.util.List;

public class BatchQueryZyUserInfo extends BaseEntity {
    public List<ZyUserInfo> data;

    @Override
    public String toString() {
        return "BatchQueryZyUserInfo(result=" + result + ", data=" + data + ")";
    }
}
