/*
 * Wraps six PrineVelApi calls, a query and a set for each of three hosts: the love and live world
 * hosts from RevenueHost and the Mimi host from MimiHost. Every method reads the web token from
 * AuthCore when it runs, builds a fresh PrineVelApi proxy through HttpManager for its host, and
 * returns the request's Observable mapped through a step that casts the bean to
 * QueryPreferredRespBean or SetPreferredRespBean and logs it. The bean is returned unchanged, with
 * no code check, so any success check lies with the subscriber, and request failures pass through
 * as onError. No fields are kept, so calls are independent and need no order.
 */
package wallet.core;

import prinevel.IWalletPrineVelCore;
import prinevel.PrineVelApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.http.HttpManager;
import com.yy.core.wallet.prineVel.bean.QueryPreferredRespBean;
import com.yy.core.wallet.prineVel.bean.SetPreferredRespBean;
import com.yy.mobile.util.log.Logger;

import core.auth.AuthCore;

import host.MimiHost;
import host.RevenueHost;

import io.reactivex.Observable;

public class WalletPrineVelCoreImp  implements IWalletPrineVelCore {
    @Override
    public Observable queryLovePrineVel() {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"queryLovePrineVel"});
        Logger.info("WalletPrineVelCoreImp","queryLovePrineVel call ");
        String ticket = AuthCore.getInstance().getWebToken();
        PrineVelApi preferedReq = HttpManager.getInstance().
                create(RevenueHost.Companion.getLoveHost(), PrineVelApi.class);
        // The mapper changes nothing but the static type; a bean of another class throws
        // ClassCastException here, which arrives downstream as onError.
        return preferedReq.queryLovePrineVel(ticket).map(bean->{
            QueryPreferredRespBean respBean = (QueryPreferredRespBean) bean;
            LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$queryLovePrineVel$0", respBean});
            Logger.info("WalletPrineVelCoreImp","queryLovePrineVel response :" + respBean.toString());
            return respBean;
        });
    }

    /**
     * bizPreferred is forwarded as given, with no range check in this class; setLovePrineVel(2)
     * sends 2 along with the current token.
     */
    @Override
    public Observable setLovePrineVel(int bizPreferred) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"setLovePrineVel", Integer.valueOf(bizPreferred)});
        Logger.info("WalletPrineVelCoreImp","setLovePrineVel called mode :" + bizPreferred);
        String ticket = AuthCore.getInstance().getWebToken();
        PrineVelApi preferedReq = HttpManager.getInstance().
                create(RevenueHost.Companion.getLoveHost(), PrineVelApi.class);
        // Emits the SetPreferredRespBean from the love host as is; whether the server accepted the
        // value must be read from that bean.
        return preferedReq.setLovePrineVel(bizPreferred, ticket).map(beans->{
            SetPreferredRespBean respBean = (SetPreferredRespBean) beans;
            LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$setLovePrineVel$3", respBean});
            Logger.info("WalletPrineVelCoreImp","setLovePrineVel response " + respBean.toString());
            return respBean;
        });
    }

    /**
     * Same flow as queryLovePrineVel, changing only the host to RevenueHost.getLiveWorldHost and
     * the API method called.
     */
    @Override
    public Observable queryLiveWorldPrineVel() {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"queryLiveWorldPrineVel"});
        Logger.info("WalletPrineVelCoreImp","queryLiveWorldPrineVel call ");
        String ticket = AuthCore.getInstance().getWebToken();
        PrineVelApi preferedReq = HttpManager.getInstance().
                create(RevenueHost.Companion.getLiveWorldHost(), PrineVelApi.class);
        return preferedReq.queryLiveWorldPrineVel(ticket).map(bean->{
            QueryPreferredRespBean respBean = (QueryPreferredRespBean) bean;
            LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$queryLiveWorldPrineVel$1", respBean});
            Logger.info("WalletPrineVelCoreImp","queryLiveWorldPrineVel response :" + respBean.toString());
            return respBean;
        });
    }

    /**
     * Mirrors setLovePrineVel against the live world host; the int is logged as the mode before
     * being sent unchanged.
     */
    @Override
    public Observable setLiveWorldPrineVel(int bizPreferred) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"setLiveWorldPrineVel", Integer.valueOf(bizPreferred)});
        Logger.info("WalletPrineVelCoreImp","setLiveWorldPrineVel called mode :" + bizPreferred);
        String ticket = AuthCore.getInstance().getWebToken();
        PrineVelApi preferedReq = HttpManager.getInstance().
                create(RevenueHost.Companion.getLiveWorldHost(), PrineVelApi.class);
        return preferedReq.setLiveWorldPrineVel(bizPreferred, ticket).map(bean->{
            SetPreferredRespBean respBean = (SetPreferredRespBean) bean;
            LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$setLiveWorldPrineVel$4", respBean});
            Logger.info("WalletPrineVelCoreImp","setLiveWorldPrineVel response " + respBean.toString());
            return respBean;
        });
    }

    /**
     * Unlike the love and live world queries, this one uses MimiHost and writes no Logger line
     * before the request, only after the response.
     */
    @Override
    public Observable queryMimiPrineVel() {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"queryMimiPrineVel"});
        String ticket = AuthCore.getInstance().getWebToken();
        PrineVelApi preferedReq = HttpManager.getInstance().
                create(MimiHost.Companion.getHost(), PrineVelApi.class);
        return preferedReq.queryMimiPrineVel(ticket).map(bean->{
            QueryPreferredRespBean respBean = (QueryPreferredRespBean) bean;
            LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$queryMimiPrineVel$2", respBean});
            Logger.info("WalletPrineVelCoreImp","queryMimiPrineVel response :" + respBean.toString());
            return respBean;
        });
    }

    /**
     * The mode goes to the Mimi host through the API's setMiniPrineVel method. The response
     * passes through unchecked like the rest.
     */
    @Override
    public Observable setMimiPrineVel(int bizPreferred) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"setMimiPrineVel", Integer.valueOf(bizPreferred)});
        String ticket = AuthCore.getInstance().getWebToken();
        PrineVelApi preferedReq = HttpManager.getInstance().
                create(MimiHost.Companion.getHost(), PrineVelApi.class);
        return preferedReq.setMiniPrineVel(bizPreferred, ticket).map(bean->{
            // Same unchecked cast as the other setters; a mismatched bean type becomes onError
            // downstream.
            SetPreferredRespBean respBean = (SetPreferredRespBean) bean;
            LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$setMimiPrineVel$5", respBean});
            Logger.info("WalletPrineVelCoreImp","setMimiPrineVel response " + respBean.toString());
            return respBean;
        });
    }
}
