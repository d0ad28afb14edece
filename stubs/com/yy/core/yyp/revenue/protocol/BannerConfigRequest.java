// Stands in for the revenue protocol's first-recharge banner request, command 1071 (reply 2071).
package com.yy.core.yyp.revenue.protocol;

import com.yy.core.yyp.base.RequestPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class BannerConfigRequest extends RequestPacket {
    private final long uid, sid, ssid;
    private final int currencyType;
    private final List types;

    public BannerConfigRequest(long uid, int currencyType, List types) {
        this(uid, 0, 0, currencyType, types);
    }

    public BannerConfigRequest(long uid, long sid, long ssid, int currencyType, List types) {
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.currencyType = currencyType;
        this.types = types;
    }

    @Override
    public int cmd() {
        return 1071;
    }

    @Override
    protected void fill(JSONObject j) throws JSONException {
        j.put("uid", uid).put("sid", sid).put("ssid", ssid).put("currencyType", currencyType)
                .put("types", new JSONArray(types));
    }
}
