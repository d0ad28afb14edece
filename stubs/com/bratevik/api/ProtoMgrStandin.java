// Stand-in of the protocol SDK's manager (the host registers it under IProtoMgr): its login module
// hands each request to the login service of the server stand-in when it is sent (what the request
// holds then is what counts) and dispatches the reply event, with its message id, to every watched
// handler manager on a worker thread.
package com.bratevik.api;

import com.bratevik.api.login.ILogin;
import com.bratevik.api.login.LoginRequest;
import com.bratevik.api.mobile.YYHandlerMgr;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.server.LoginServiceHandlers;

public class ProtoMgrStandin implements IProtoMgr {
    private final List<YYHandlerMgr> watchers = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "login-sdk");
        t.setDaemon(true);
        return t;
    });

    private final ILogin login = new ILogin() {
        @Override
        public int sendRequest(LoginRequest.Req request) {
            final int type = request.type();
            // The request is taken as it is now, as a network send would (callers reuse one request object
            // per batch); the reply is delivered later on the worker.
            final Object reply = LoginServiceHandlers.handle(request);
            worker.execute(() -> {
                for (YYHandlerMgr mgr : watchers) mgr.dispatch(type, reply);
            });
            return 0;
        }

        @Override
        public void watch(YYHandlerMgr mgr) {
            if (!watchers.contains(mgr)) watchers.add(mgr);
        }
    };

    private final IReport report = mgr -> {
        if (!watchers.contains(mgr)) watchers.add(mgr);
    };

    @Override
    public String makeTraceId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public ILogin getLogin() {
        return login;
    }

    @Override
    public IReport getReport() {
        return report;
    }
}
