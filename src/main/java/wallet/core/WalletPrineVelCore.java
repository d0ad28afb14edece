/*
 * Reads and sets the preferred mode on three hosts. The live world and love hosts come from
 * ServiceLocator, and the mimi host comes from HostConfig. Each public method logs the call,
 * fetches the web token when invoked, creates an API client for its host, and maps the single
 * response through a private helper that logs it and returns it unchanged. The query methods take
 * no argument, while the set methods pass their int mode first and the token second. The mimi
 * methods skip the plain Logger call that the other four make on entry.
 */
package wallet.core;

import host.HostConfig;
import host.ServiceLocator;

import prinevel.WalletPrineVelApi;
import prinevel.WalletPrineVelCoreKey;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.http.HttpClient;
import com.yy.core.wallet.prineVel.bean.QueryPreferredRespBean;
import com.yy.core.wallet.prineVel.bean.SetPreferredRespBean;
import com.yy.mobile.util.log.Logger;

import core.auth.AuthManager;

import io.reactivex.Observable;

public class WalletPrineVelCore implements WalletPrineVelCoreKey {

    /**
     * Pass-through mapper: logs the live world query response and returns the same object, so the
     * value in the stream is not altered.
     */
    private static QueryPreferredRespBean logQueryLiveWorldPreferred(QueryPreferredRespBean resp) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$queryLiveWorldPrineVel$1", resp});
        Logger.info("WalletPrineVelCoreImp", "queryLiveWorldPrineVel response :" + resp.toString());
        return resp;
    }

    /**
     * Same pass-through, for the love query response.
     */
    private static QueryPreferredRespBean logQueryLovePreferred(QueryPreferredRespBean resp) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$queryLovePrineVel$0", resp});
        Logger.info("WalletPrineVelCoreImp", "queryLovePrineVel response :" + resp.toString());
        return resp;
    }

    /**
     * Pass-through for the mimi query response; this is the only Logger output the mimi query
     * produces.
     */
    private static QueryPreferredRespBean logQueryMimiPreferred(QueryPreferredRespBean resp) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$queryMimiPrineVel$2", resp});
        Logger.info("WalletPrineVelCoreImp", "queryMimiPrineVel response :" + resp.toString());
        return resp;
    }

    /**
     * Pass-through for set responses; like the query helpers it only logs, so taking it out of the
     * chain would not change what is emitted.
     */
    private static SetPreferredRespBean logSetLiveWorldPreferred(SetPreferredRespBean resp) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$setLiveWorldPrineVel$4", resp});
        Logger.info("WalletPrineVelCoreImp", "setLiveWorldPrineVel response " + resp.toString());
        return resp;
    }

    private static SetPreferredRespBean logSetLovePreferred(SetPreferredRespBean resp) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$setLovePrineVel$3", resp});
        Logger.info("WalletPrineVelCoreImp", "setLovePrineVel response " + resp.toString());
        return resp;
    }

    /**
     * Pass-through for the mimi set response; this is the only Logger output the mimi setter
     * produces.
     */
    private static SetPreferredRespBean logSetMimiPreferred(SetPreferredRespBean resp) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"lambda$setMimiPrineVel$5", resp});
        Logger.info("WalletPrineVelCoreImp", "setMimiPrineVel response " + resp.toString());
        return resp;
    }

    @Override
    public Observable queryLiveWorldPrineVel() {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"queryLiveWorldPrineVel"});
        Logger.info("WalletPrineVelCoreImp", "queryLiveWorldPrineVel call ");
        // The token is read here, once, when the Observable is built; a later subscription reuses
        // this value.
        String token = AuthManager.getInstance().getWebToken();
        WalletPrineVelApi api = (WalletPrineVelApi) HttpClient.getInstance().create(
                ServiceLocator.INSTANCE.getLiveWorldHost(),
                WalletPrineVelApi.class
        );
        // Each response is logged and passed on as-is; errors from the request pass through map
        // straight to subscribers.
        return api.queryLiveWorldPrineVel(token)
                .map(response -> logQueryLiveWorldPreferred((QueryPreferredRespBean) response));
    }

    @Override
    public Observable queryLovePrineVel() {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"queryLovePrineVel"});
        Logger.info("WalletPrineVelCoreImp", "queryLovePrineVel call ");
        String token = AuthManager.getInstance().getWebToken();
        WalletPrineVelApi api = (WalletPrineVelApi) HttpClient.getInstance().create(
                ServiceLocator.INSTANCE.getLoveHost(),
                WalletPrineVelApi.class
        );
        return api.queryLovePrineVel(token)
                .map(response -> logQueryLovePreferred((QueryPreferredRespBean) response));
    }

    @Override
    public Observable queryMimiPrineVel() {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"queryMimiPrineVel"});
        String token = AuthManager.getInstance().getWebToken();
        // Mimi takes its host from HostConfig, unlike the ServiceLocator lookup in the live world
        // and love methods.
        WalletPrineVelApi api = (WalletPrineVelApi) HttpClient.getInstance().create(HostConfig.INSTANCE.getMimiHost(), WalletPrineVelApi.class);
        return api.queryMimiPrineVel(token)
                .map(response -> logQueryMimiPreferred((QueryPreferredRespBean) response));
    }

    @Override
    public Observable setLiveWorldPrineVel(int i) {
        // Integer.valueOf boxes the mode because the log arguments are an Object array.
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"setLiveWorldPrineVel", Integer.valueOf(i)});
        Logger.info("WalletPrineVelCoreImp", "setLiveWorldPrineVel called mode :" + i);
        String token = AuthManager.getInstance().getWebToken();
        WalletPrineVelApi api = (WalletPrineVelApi) HttpClient.getInstance().create(
                ServiceLocator.INSTANCE.getLiveWorldHost(),
                WalletPrineVelApi.class
        );
        // Mode goes first and the token second, the same order the love and mimi setters use.
        return api.setLiveWorldPrineVel(i, token)
                .map(response -> logSetLiveWorldPreferred((SetPreferredRespBean) response));
    }

    @Override
    public Observable setLovePrineVel(int i) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"setLovePrineVel", Integer.valueOf(i)});
        Logger.info("WalletPrineVelCoreImp", "setLovePrineVel called mode :" + i);
        String token = AuthManager.getInstance().getWebToken();
        WalletPrineVelApi api = (WalletPrineVelApi) HttpClient.getInstance().create(
                ServiceLocator.INSTANCE.getLoveHost(),
                WalletPrineVelApi.class
        );
        return api.setLovePrineVel(i, token)
                .map(response -> logSetLovePreferred((SetPreferredRespBean) response));
    }

    /**
     * Logs the call only through LogInjectManager; unlike the other setters, there is no Logger
     * line with the mode.
     */
    @Override
    public Observable setMimiPrineVel(int i) {
        LogInjectManager.info("Inject_WalletPrineVelCoreImp", new Object[]{"setMimiPrineVel", Integer.valueOf(i)});
        String token = AuthManager.getInstance().getWebToken();
        // The host is looked up on every call, so a changed HostConfig value applies to the next
        // request.
        WalletPrineVelApi api = (WalletPrineVelApi) HttpClient.getInstance().create(HostConfig.INSTANCE.getMimiHost(), WalletPrineVelApi.class);
        // The API method for mimi is setMiniPrineVel. It takes the mode first, then the token.
        return api.setMiniPrineVel(i, token)
                .map(response -> logSetMimiPreferred((SetPreferredRespBean) response));
    }

}
