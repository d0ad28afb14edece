// Stand-in for the base SDK's data reply (com.yy.mobile.repository.BaseDataEntity): the HTTP reply
// envelope (BaseEntity: result, msg) with a typed data field.
package com.yy.mobile.repository;

import com.yy.core.room.protocol.BaseEntity;

public class BaseDataEntity<T> extends BaseEntity {
    public T data;

    public BaseDataEntity() {
    }

    public BaseDataEntity(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseDataEntity(result=" + result + ", msg=" + msg + ", data=" + data + ")";
    }
}
