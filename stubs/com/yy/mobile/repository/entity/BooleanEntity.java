// Stand-in for the base SDK's boolean reply: the reply envelope (BaseEntity: result, msg) with a
// boolean data field.
package com.yy.mobile.repository.entity;

import com.yy.core.room.protocol.BaseEntity;

public class BooleanEntity extends BaseEntity {
    public Boolean data;

    public Boolean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BooleanEntity(result=" + result + ", msg=" + msg + ", data=" + data + ")";
    }
}
