// Stands in for the protocol SDK's login module: sends login-service requests; replies go to the
// watched handler managers.
package com.bratevik.api.login;

import com.bratevik.api.mobile.YYHandlerMgr;

public interface ILogin {
    int sendRequest(LoginRequest.Req request);

    void watch(YYHandlerMgr mgr);
}
