// Stand-in for the base SDK's integer reply (com.yy.mobile.repository.entity.IntEntity): the HTTP
// reply envelope (BaseEntity: result, msg) with an integer data field.
package com.yy.mobile.repository.entity;

import com.yy.core.room.protocol.BaseEntity;

public class IntEntity extends BaseEntity {
    public Integer data;

    @Override
    public String toString() {
        return "IntEntity(result=" + result + ", msg=" + msg + ", data=" + data + ")";
    }
}
