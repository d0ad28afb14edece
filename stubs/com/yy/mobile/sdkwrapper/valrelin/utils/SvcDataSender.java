// Stands in for the host's service-channel sender: hands a packet to the channel's far end.
// Returns 0 when handed on, -1 when the channel has no far end (not connected).
package com.yy.mobile.sdkwrapper.valrelin.utils;

import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.util.log.Logger;

public final class SvcDataSender {
    public static final SvcDataSender INSTANCE = new SvcDataSender();

    private SvcDataSender() {
    }

    public int send(byte[] data, int appId, long topSid) {
        ServiceSpi.Remote remote = ServiceSpi.INSTANCE.getRemote();
        if (remote == null) {
            Logger.warn("SvcDataSender", "channel not connected, appId=%d dropped", appId);
            return -1;
        }
        remote.onSvcData(appId, topSid, data);
        return 0;
    }
}
