// Stands in for the protocol SDK's manager (served by the host through the service registry): the
// login module, the report module and trace ids for requests.
package com.bratevik.api;

import com.bratevik.api.login.ILogin;
import com.bratevik.api.mobile.YYHandlerMgr;

public interface IProtoMgr {
    String makeTraceId();

    ILogin getLogin();

    IReport getReport();

    interface IReport {
        /** Replies of the report module go to the handlers of mgr. */
        void watch(YYHandlerMgr mgr);
    }
}
