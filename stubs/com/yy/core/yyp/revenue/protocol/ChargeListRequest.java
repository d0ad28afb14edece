// Stands in for the revenue protocol's price-list request, command 1021 (reply 2021).
package com.yy.core.yyp.revenue.protocol;

import com.yy.core.yyp.base.RequestPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeListRequest extends RequestPacket {
    private final long uid;
    private final int currencyType;

    public ChargeListRequest(long uid, int currencyType) {
        this.uid = uid;
        this.currencyType = currencyType;
    }

    @Override
    public int cmd() {
        return 1021;
    }

    @Override
    protected void fill(JSONObject j) throws JSONException {
        j.put("uid", uid).put("currencyType", currencyType);
    }
}
