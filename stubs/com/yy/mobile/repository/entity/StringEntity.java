// Stand-in for the app repository's plain response: result, msg and a string payload.
package com.yy.mobile.repository.entity;

import com.yy.core.room.protocol.BaseEntity;

public class StringEntity extends BaseEntity {
    public String data;

    @Override
    public String toString() {
        return "StringEntity(result=" + result + ", msg=" + msg + ", data=" + data + ")";
    }
}
