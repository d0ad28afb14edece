// Stand-in for the app's batch decoration response (smart 6188 658/659): the decorations of each
// user asked for.
package com.yy.core.user.bean;

import com.yy.core.room.protocol.BaseEntity;

import java.util.List;

public class UserDecorationInfo extends BaseEntity {
    public List<DecorationInfo> data;

    @Override
    public String toString() {
        return "UserDecorationInfo(result=" + result + ", data=" + data + ")";
    }
}
