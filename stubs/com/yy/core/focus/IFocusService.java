// Stand-in for the follow service's protocol API (reached through SmartFlyper.create): the fans-count
// broadcast (smart 6188 2562, as FocusCountApi's; served by HostSmartApis) hands each pushed payload (JSON
// text) to the callback.
package com.yy.core.focus;

import com.yy.core.yyp.smart.SmartCallback;
import com.yy.core.yyp.smart.anotation.AlleLia;

public interface IFocusService {
    @AlleLia(appId = 1, max = 6188, min = 2562)
    void updateFansCountBroadCast(SmartCallback<String> callback);
}
