// Stands in for the revenue protocol's charge (place an order) request, command 1022 (reply 2022).
package com.yy.core.yyp.revenue.protocol;

import com.yy.core.yyp.base.RequestPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeRequest extends RequestPacket {
    private final long uid, sid, couponId;
    private final int currencyType;
    private final String payChannel, payMethod, amount, chargeCurrencyConfigId, hdid, appFrom, orderId, challengeState, challengeToken;

    public ChargeRequest(long uid, long sid, int currencyType, String payChannel, String payMethod, String amount,
                         String chargeCurrencyConfigId, String hdid, String appFrom, String orderId,
                         String challengeState, String challengeToken, long couponId) {
        this.uid = uid;
        this.sid = sid;
        this.currencyType = currencyType;
        this.payChannel = payChannel;
        this.payMethod = payMethod;
        this.amount = amount;
        this.chargeCurrencyConfigId = chargeCurrencyConfigId;
        this.hdid = hdid;
        this.appFrom = appFrom;
        this.orderId = orderId;
        this.challengeState = challengeState;
        this.challengeToken = challengeToken;
        this.couponId = couponId;
    }

    @Override
    public int cmd() {
        return 1022;
    }

    @Override
    protected void fill(JSONObject j) throws JSONException {
        j.put("uid", uid).put("sid", sid).put("currencyType", currencyType).put("payChannel", payChannel)
                .put("payMethod", payMethod).put("amount", amount).put("chargeCurrencyConfigId", chargeCurrencyConfigId)
                .put("hdid", hdid).put("appFrom", appFrom).put("orderId", orderId).put("challengeState", challengeState)
                .put("challengeToken", challengeToken).put("couponId", couponId);
    }
}
