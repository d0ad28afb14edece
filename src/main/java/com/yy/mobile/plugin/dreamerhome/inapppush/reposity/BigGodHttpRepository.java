/*
 * Exposes order accept and reject calls as Observables for the home plugin's push flow. Each call
 * logs a tag, the action and the order id, then casts getApi() to PeiwanUtils and returns that
 * API's Observable for the id. getClassType returns the same PeiwanUtils type used in that cast.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.reposity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.entity.PeiwanUtils;
import com.yy.mobile.repository.BaseHttpRepository;
import com.yy.mobile.repository.HomeHostProvider;
import com.yy.mobile.repository.HostProvider;

import io.reactivex.Observable;

public final class BigGodHttpRepository
    extends BaseHttpRepository
{
    /**
     * Returns PeiwanUtils.class, the type that getApi() results are cast to in both order calls.
     */
    protected Class getClassType()
    {
        LogInjectManager.info("Inject_BigGodHttpRepo", new Object[] { "getClassType" });
        return PeiwanUtils.class;
    }

    /**
     * Host comes from the shared HomeHostProvider instance, not a newly built provider.
     */
    protected HostProvider getHostProvider()
    {
        LogInjectManager.info("Inject_BigGodHttpRepo", new Object[] { "getHostProvider" });
        return HomeHostProvider.Companion.getInstance();
    }

    public final Observable acceptOrder2(long orderId)
    {
        LogInjectManager.info("Inject_BigGodHttpRepo", new Object[] { "acceptOrder", Long.valueOf(orderId) });
        // The API's Observable is returned as is, with nothing added on top of it.
        return ((PeiwanUtils)this.getApi()).acceptOrder(orderId);
    }

    public final Observable rejectOrder2(long orderId)
    {
        LogInjectManager.info("Inject_BigGodHttpRepo", new Object[] { "rejectOrder", Long.valueOf(orderId) });
        return ((PeiwanUtils)this.getApi()).rejectOrder(orderId);
    }
}
