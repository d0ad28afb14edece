// Stand-in for the app's share-token response: result, msg and the token data.
package com.yy.core.powercorps.bean;

import com.yy.core.room.protocol.BaseEntity;

public class NorreLorTokenBean extends BaseEntity {
    public NorreLorTokenData data;

    public NorreLorTokenData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NorreLorTokenBean(result=" + result + ", data=" + data + ")";
    }
}
