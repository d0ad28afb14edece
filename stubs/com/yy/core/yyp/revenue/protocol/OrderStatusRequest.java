// Stands in for the revenue protocol's order-status request, command 1061 (reply 2061).
package com.yy.core.yyp.revenue.protocol;

import com.yy.core.yyp.base.RequestPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusRequest extends RequestPacket {
    private final long uid;
    private final String orderId;
    private final int currencyType;

    public OrderStatusRequest(long uid, String orderId, int currencyType) {
        this.uid = uid;
        this.orderId = orderId;
        this.currencyType = currencyType;
    }

    @Override
    public int cmd() {
        return 1061;
    }

    @Override
    protected void fill(JSONObject j) throws JSONException {
        j.put("uid", uid).put("orderId", orderId).put("currencyType", currencyType);
    }
}
