/*
 * Hand-built implementation of NearListService that turns getNearListPage into a ProtocolRequest
 * and passes it to ProtocolClient.send.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean;

import com.yy.core.yyp.smart.ProtocolParam;
import com.yy.core.yyp.smart.ProtocolClient;
import com.yy.core.yyp.smart.ProtocolRequest;

import io.reactivex.Observable;

public final class NearListServiceImpl implements NearListService {

    @Override
    public Observable getNearListPage(Double latitude, Double longitude, Integer limit) {
        // These ids match the SmartUri annotation on the interface, and one retry and a timeout of
        // 15000 are set here.
        ProtocolRequest request = new ProtocolRequest();
        request.protocolType = 1;
        request.serviceId = 6188;
        request.requestUri = 592;
        request.responseUri = 593;
        request.retryCount = 1;
        request.timeout = 15000;

        // values and params are parallel arrays: index 0 is lat, 1 is lng and 2 is limit, so both
        // must stay in step.
        Object[] values = new Object[3];
        ProtocolParam[] params = new ProtocolParam[3];
        params[0] = new ProtocolParam(0, "lat");
        values[0] = latitude;
        params[1] = new ProtocolParam(0, "lng");
        values[1] = longitude;
        params[2] = new ProtocolParam(0, "limit");
        values[2] = limit;

        request.args = values;
        request.params = params;
        // The response is decoded into NearLiveBean.
        request.entityClass = NearLiveBean.class;
        return (Observable) ProtocolClient.send(request);
    }
}
