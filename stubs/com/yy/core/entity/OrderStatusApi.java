// Stand-in for the app core's protocol API of order status broadcasts (appId 1, max 6188, min 5001): the
// observer gets each change; the returned key removes it (SmartFlyper.removeBroadCast).
package com.yy.core.entity;

import com.yy.core.yyp.smart.ChangeNotice;
import com.yy.core.yyp.smart.anotation.AlleLia;

public interface OrderStatusApi {
    @AlleLia(appId = 1, max = 6188, min = 5001)
    String onOrderStatusChange(ChangeNotice<BigGodOrderStatusChangeEntity> observer);
}
