// Stand-in for the app's community-follow update response (smart 6188 758/759).
package com.yy.core.user;

import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.user.bean.CommunityFocusUpdateData;

/**
 * Holds one data bean; toString prints result and data.
 */
public class CommunityFocusUpdateEntity extends BaseEntity {
    private CommunityFocusUpdateData data;

    public CommunityFocusUpdateData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommunityFocusUpdateEntity(result=" + result + ", data=" + data + ")";
    }
}
