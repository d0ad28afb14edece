// Stand-in for the app's PB service base (a protobuf service on the host's service channel): a receive
// listener of the channel; register() subscribes the request's app id so its packets arrive,
// sendData() sends a packet (4-byte uri + message bytes, the PbServiceAdapter format) on an app id,
// unpack() gives a received packet's message bytes. Subclasses handle onDateReceive.
package com.yy.dreamer.h5protocolservice.impl;

import com.yy.dreamer.h5protocolservice.H5ProtocolRequest;
import com.yy.dreamer.h5protocolservice.adapter.PbServiceAdapter;
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcDataSender;

import java.nio.ByteBuffer;

public class PbService implements DataReceiveListener {
    /** The log tag of this service. */
    public String getTag() {
        return getClass().getSimpleName();
    }

    public byte[] unpack(byte[] packet) {
        return PbServiceAdapter.unpack(packet);
    }

    public void register(H5ProtocolRequest request) {
        ServiceSpi.INSTANCE.subscribe(new int[]{request.appid});
    }

    /** Sends [body] as request [uri] of [appId]; false when the channel is not connected. */
    public boolean sendData(int appId, int uri, byte[] body) {
        byte[] packet = ByteBuffer.allocate(4 + body.length).putInt(uri).put(body).array();
        return SvcDataSender.INSTANCE.send(packet, appId, 0) == 0;
    }

    @Override
    public void onChannelState(int state) {
    }

    @Override
    public void onDateReceive(int appId, byte[] data, byte[] traceId) {
    }

    @Override
    public void onServiceApIp(String apIp) {
    }
}
