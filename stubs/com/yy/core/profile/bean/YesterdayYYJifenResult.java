// Stand-in for the app's "yesterday's points" response (smart 6188 350/351).
package com.yy.core.profile.bean;

import com.yy.core.room.protocol.BaseEntity;

public class YesterdayYYJifenResult extends BaseEntity {
    public long data;

    @Override
    public String toString() {
        return "YesterdayYYJifenResult(result=" + result + ", data=" + data + ")";
    }
}
