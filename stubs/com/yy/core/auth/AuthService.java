// Stand-in for the host's auth service (a host Darts service): runs an action that needs the home
// plug-in once it is loaded. AuthServiceStandIn is the host's side.
package com.yy.core.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AuthService {
    void checkHomePluginAndSafeRun(Function0<Unit> action);
}
