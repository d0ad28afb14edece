/*
 * Builds the publish-moments switch request by hand. It fills a ProtocolRequest with the same
 * appId, max, req and rsp as the interface's SmartUri annotation, sends it through ProtocolClient,
 * and returns the resulting Observable, with BooleanEntity set as the response class.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository;

import com.yy.core.yyp.smart.ProtocolClient;
import com.yy.core.yyp.smart.ProtocolParam;
import com.yy.core.yyp.smart.ProtocolRequest;
import com.yy.mobile.repository.entity.BooleanEntity;

import io.reactivex.Observable;

final public class PublishMomentsIxbeTraImpl implements PublishMomentsIxbeTra {
    @Override
    public Observable<BooleanEntity> getPublishMomentsSwitch() {
        final ProtocolRequest req = new ProtocolRequest();
        req.appId = 1;
        req.max = 6188;
        req.req = 1137;
        req.rsp = 1138;
        req.needReturn = true;
        req.timeout = 15000;
        req.priority = 0;
        // No arguments are sent, so params and args are both empty.
        ProtocolParam[] params = new ProtocolParam[0];
        req.args = new Object[0];
        req.params = params;
        req.responseClass = BooleanEntity.class;
        return (Observable) ProtocolClient.send(req);
    }
}
