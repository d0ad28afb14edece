// Stand-in for the web bridge's pass-through protocol message: takes any (max, min) reply and
// keeps its body bytes for the page.
package com.yy.dreamer.h5protocolservice;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

import protocol.BroMessage;

public class H5Message implements BroMessage {
    private int appId;
    private Uint32 max = new Uint32(0);
    private Uint32 min = new Uint32(0);
    private byte[] body = new byte[0];

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setMax(Uint32 max) {
        this.max = max;
    }

    public void setMin(Uint32 min) {
        this.min = min;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public Uint32 getMaxType() {
        return max;
    }

    @Override
    public Uint32 getMinType() {
        return min;
    }

    @Override
    public void toString(ByteString sink) {
        sink.setBytes(body);
    }

    @Override
    public void unString(ByteString source) {
        body = source.getBytes();
    }
}
