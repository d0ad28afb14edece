// Stand-in for the follow service's protocol API (reached through SmartFlyper.create): the fans-count
// broadcast hands each pushed payload (JSON text) to the callback.
package com.yy.core.focus;

import com.yy.core.yyp.smart.SmartCallback;

public interface IFocusService {
    void updateFansCountBroadCast(SmartCallback<String> callback);
}
