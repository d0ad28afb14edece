// Stand-in for the app's parse-token response: result, msg and the parsed token.
package com.yy.core.powercorps.bean;

import com.yy.core.room.protocol.BaseEntity;

public class TokenDataBean extends BaseEntity {
    public TokenData data = new TokenData();

    public TokenData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TokenDataBean(result=" + result + ", data=" + data + ")";
    }
}
