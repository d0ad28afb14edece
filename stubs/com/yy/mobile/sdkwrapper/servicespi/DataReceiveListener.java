// Stands in for the host's service-channel receive listener: channel state changes, received
// packets (app id, packet bytes, trace id bytes) and the access point's address.
package com.yy.mobile.sdkwrapper.servicespi;

public interface DataReceiveListener {
    void onChannelState(int state);

    void onDateReceive(int appId, byte[] data, byte[] traceId);

    void onServiceApIp(String apIp);
}
