// Stand-in for the app's login report response (smart 6188 201/202).
package com.yy.core.profile.bean;

import com.yy.core.room.protocol.BaseEntity;

public class ReportLoginEntity extends BaseEntity {
    @Override
    public String toString() {
        return "ReportLoginEntity(result=" + result + ", msg=" + msg + ")";
    }
}
