/*
 * Fetches wallet account data from three hosts and also makes a second-version account info call
 * to the mimi host. The three getters each resolve a host and delegate to queryAccountFromHost.
 * That method builds an API client for the host and maps each revenue response through
 * logRevenueAccount. mimiAccountInfoV2 builds its own client and flattens each response through
 * logMimiAccount. Every request reads the web token once, when the Observable is built, not when
 * it is subscribed.
 */
package wallet.core;

import host.HostConfig;
import host.ServiceLocator;

import walletaccount.WalletAccountApi;
import walletaccount.WalletAccountCoreKey;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.http.HttpClient;
import com.yy.core.wallet.account.bean.MImiAccountResponseBean;
import com.yy.core.wallet.account.bean.RevenueResponseBean;
import com.yy.mobile.util.log.Logger;

import core.auth.AuthManager;

import io.reactivex.Observable;

import java.util.Map;

public class WalletAccountCore implements WalletAccountCoreKey {

    /**
     * Result 0 counts as success and emits the data map. Any other result emits nothing.
     */
    private static Observable<Map> logMimiAccount(MImiAccountResponseBean resp) {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"lambda$mimiAccountInfoV2$0", resp});
        Logger.info("WalletAccountCoreImp", "mimiAccountInfoV2 called response " + resp.toString());
        if (resp.getResult() == 0) {
            return Observable.<Map>just(resp.getData());
        } else {
            return Observable.empty();
        }
    }

    /**
     * Logs the response and unwraps it: code 1 yields the data map, and any other code yields
     * null.
     */
    private static Map logRevenueAccount(RevenueResponseBean resp) {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"lambda$reallyQueryWallet$1", resp});
        Logger.info("WalletAccountCoreImp", "reallyQueryWallet called response " + resp.toString());
        if (resp.getCode() == 1) {
            return resp.getData();
        } else {
            return null;
        }
    }

    /**
     * Shared by the three getters; only the host they pass differs.
     */
    private Observable queryAccountFromHost(String host) {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"reallyQueryWallet", host});
        Logger.info("WalletAccountCoreImp", "reallyQueryWallet called with host " + host);
        String token = AuthManager.getInstance().getWebToken();
        WalletAccountApi api = (WalletAccountApi) HttpClient.getInstance().create(host, WalletAccountApi.class);
        // Uses map, unlike mimiAccountInfoV2, so a non-success code becomes null rather than being
        // skipped.
        return api.queryRevenueAccount(true, token).map(response -> logRevenueAccount((RevenueResponseBean) response));
    }

    @Override
    public Observable getLiveWorldWalletAccount() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"getLiveWorldWalletAccount"});
        return this.queryAccountFromHost(ServiceLocator.INSTANCE.getLiveWorldHost());
    }

    @Override
    public Observable getLoveWalletAccount() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"getLoveWalletAccount"});
        return this.queryAccountFromHost(ServiceLocator.INSTANCE.getLoveHost());
    }

    @Override
    public Observable getMimiWalletAccount() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"getMimiWalletAccount"});
        return this.queryAccountFromHost(ServiceLocator.INSTANCE.getMimiHost());
    }

    @Override
    public Observable mimiAccountInfoV2() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"mimiAccountInfoV2"});
        String token = AuthManager.getInstance().getWebToken();
        // Takes the mimi host from HostConfig, while getMimiWalletAccount takes it from
        // ServiceLocator; the two sources are read separately.
        WalletAccountApi api = (WalletAccountApi) HttpClient.getInstance().create(HostConfig.INSTANCE.getMimiHost(), WalletAccountApi.class);
        // flatMap lets logMimiAccount emit nothing for a non-zero result, so subscribers then see
        // only completion.
        return api.mimiAccountInfoV2(token).flatMap(response -> logMimiAccount((MImiAccountResponseBean) response));
    }

}
