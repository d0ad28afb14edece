/*
 * Fetches wallet account data over HTTP by building a WalletAccountApi proxy from HttpManager for
 * a chosen host, sending the web token AuthCore holds when the method runs. The love, live world
 * and Mimi wallet getters differ only in the RevenueHost URL they hand to the shared queryWallet,
 * which maps a response to its data when its code is 1. mimiAccountInfoV2 instead calls a separate
 * endpoint on MimiHost and keeps the data only when the result is 0. No state is kept between
 * calls.
 */
package wallet.core;

import account.IWalletAccountCore;
import account.WalletAccountApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.http.HttpManager;
import com.yy.core.wallet.account.bean.MImiAccountResponseBean;
import com.yy.core.wallet.account.bean.RevenueResponseBean;
import com.yy.mobile.util.log.Logger;

import core.auth.AuthCore;

import host.MimiHost;
import host.RevenueHost;

import io.reactivex.Observable;

public class WalletAccountCoreImp implements IWalletAccountCore {

    @Override
    public Observable mimiAccountInfoV2() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"mimiAccountInfoV2"});
        // The token is read here, when the Observable is built, not when it is subscribed, so a
        // stream built before a token change still sends the earlier token.
        String ticket = AuthCore.getInstance().getWebToken();
        WalletAccountApi revenueReq = HttpManager.getInstance().create(MimiHost.Companion.getHost(), WalletAccountApi.class);
        Observable mimiCall = revenueReq.mimiAccountInfoV2(ticket);
        // The Mimi endpoint treats a result of 0 as success. Any other result emits nothing instead
        // of the data.
        return mimiCall.flatMap(bean -> {
            // The cast assumes the API emits MImiAccountResponseBean; any other type throws
            // ClassCastException inside flatMap, which reaches subscribers as onError.
            MImiAccountResponseBean responseBean = (MImiAccountResponseBean) bean;
            LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"lambda$mimiAccountInfoV2$0", responseBean});
            Logger.info("WalletAccountCoreImp","mimiAccountInfoV2 called response " + responseBean.toString());
            if (responseBean.getResult() == 0) {
                return Observable.just(responseBean.getData());
            }
            return Observable.empty();
        });
    }

    @Override
    public Observable getLoveWalletAccount() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"getLoveWalletAccount"});
        String url = RevenueHost.Companion.getLoveHost();
        return queryWallet(url);
    }

    @Override
    public Observable getLiveWorldWalletAccount() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"getLiveWorldWalletAccount"});
        String url = RevenueHost.Companion.getLiveWorldHost();
        return queryWallet(url);
    }

    /**
     * Success here means code 1, whereas mimiAccountInfoV2 checks result 0; the two response beans
     * use different fields and values for success.
     */
    private Observable queryWallet( String url) {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"reallyQueryWallet", url});
        Logger.info("WalletAccountCoreImp","reallyQueryWallet called with host " + url);
        String ticket = AuthCore.getInstance().getWebToken();
        WalletAccountApi revenueReq = HttpManager.getInstance().create(url, WalletAccountApi.class);
        Observable callback = revenueReq.queryRevenueAccount(true, ticket);
        return callback.map(bean->{
            RevenueResponseBean responseBean = (RevenueResponseBean) bean;
            LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"lambda$reallyQueryWallet$1", responseBean});
            Logger.info("WalletAccountCoreImp","reallyQueryWallet called response " + responseBean.toString());
            if (responseBean.getCode() == 1) {
                return responseBean.getData();
            } else {
                return null;
            }
        });
    }

    @Override
    public Observable getMimiWalletAccount() {
        LogInjectManager.info("Inject_WalletAccountCoreImp", new Object[]{"getMimiWalletAccount"});
        String url = RevenueHost.Companion.getMimiHost();
        // This goes through RevenueHost.getMimiHost and queryWallet, not the MimiHost endpoint
        // used by mimiAccountInfoV2, so the code 1 check applies here.
        return queryWallet(url);
    }
}
