// Stands in for the protocol SDK's ent core API: sends a BroMessage over the service channel and
// returns its appData key, or emits its typed reply.
package com.yy.core.yyp.base;

import java.util.Map;

import entproto.EntRetryPolicy;
import io.reactivex.Flowable;
import protocol.BroMessage;

public interface EntCore {
    String send(BroMessage req);

    String send(BroMessage req, EntRetryPolicy retry);

    String send(BroMessage req, EntRetryPolicy retry, Map headers);

    <T> Flowable<T> sendAsFlowable(Class<T> respClazz, BroMessage req);

    <T> Flowable<T> sendAsFlowable(Class<T> respClazz, BroMessage req, EntRetryPolicy retry);

    void cancel(String key);

    void release();
}
