// The host's AuthService: the home plug-in is this plug-in, so once its entry ran (PluginDispatcher
// marks the plug-ins ready) the action runs on the main thread; before that it waits in the dispatcher.
package com.yy.core.auth;

import com.yy.mobile.plugin.PluginDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AuthServiceStandIn implements AuthService {
    @Override
    public void checkHomePluginAndSafeRun(Function0<Unit> action) {
        if (action == null) return;
        PluginDispatcher.instance().postEvent(action::invoke);
    }
}
