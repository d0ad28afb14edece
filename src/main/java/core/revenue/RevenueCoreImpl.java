/*
 * Supplies revenue data. User-account requests are delegated to the HomeFunApi service, while the
 * gift wall for a channel is fetched directly over HTTP. The account overloads fill in defaults
 * and funnel into the two-argument version, which alone decides where the request goes.
 */
package core.revenue;

import app.flavor.HomeFunApi;
import app.flavor.FlavorFuncApi;

import revenue.RevenueCoreKey;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.common.http.HttpClient;
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment;
import com.yy.mobile.plugin.dreamerhome.me.gift.api.GiftWallApi;
import com.yy.mobile.plugin.dreamerhome.me.gift.api.GiftWallHostProvider;
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.AppidType;
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.CurrencyType;
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftReqParam;
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftWallRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RevenueCoreImpl implements RevenueCoreKey {
    public RevenueCoreImpl() {
    }

    /**
     * Uses revenue type 2 and the currency type taken from ApiEnvironment's love() value cast to
     * int.
     */
    public Observable getUserAccount() {
        LogInjectManager.info("Inject_RevenueCore", new Object[]{"getUserAccount"});
        return this.getUserAccount(2, ((int) ApiEnvironment.getInstance().love()));
    }

    public Observable getUserAccount(int revenueType) {
        LogInjectManager.info("Inject_RevenueCore", new Object[]{"getUserAccount", Integer.valueOf(revenueType)});
        return this.getUserAccount(revenueType, ((int) ApiEnvironment.getInstance().love()));
    }

    @Override
    public Observable getUserAccount(int revenueType, int currencyType) {
        LogInjectManager.info("Inject_RevenueCore", new Object[]{"getUserAccount", Integer.valueOf(revenueType), Integer.valueOf(currencyType)});
        HomeFunApi homeUserCore = (HomeFunApi) ServiceLocator.getService(HomeFunApi.class);
        // With no HomeFunApi registered, the result is Observable.empty(), which completes without
        // emitting, so subscribers see neither an account nor an error.
        if (homeUserCore != null) {
            return homeUserCore.buildUserAccountRequest(revenueType, currencyType);
        } else {
            return Observable.empty();
        }
    }

    public Observable getLantaRenGiftWall(long topSid) {
        LogInjectManager.info("Inject_RevenueCore", new Object[]{"getLantaRenGiftWall", Long.valueOf(topSid)});
        // Gift-wall parameters come from the flavour service when one is registered; otherwise the
        // Peiwan app id and Jinzuan currency are used.
        FlavorFuncApi flavorFun = (FlavorFuncApi) DartsApi.getDartsNullable(FlavorFuncApi.class);
        GiftReqParam giftReqParams;
        if (flavorFun != null) {
            giftReqParams = flavorFun.getGiftWallParams();
        } else {
            giftReqParams = new GiftReqParam(AppidType.Peiwan.getAppidType(), CurrencyType.Jinzuan.getCurrencyType());
        }
        // The request runs on the io scheduler and results are delivered on the Android main
        // thread, so the map below also runs on the main thread.
        return HttpClient.getInstance().create(GiftWallHostProvider.Companion.getInstance().getHost(), GiftWallApi.class)
                .getGiftWall(giftReqParams.getAppid(), topSid, giftReqParams.getCurrencyType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        LogInjectManager.info("Inject_RevenueCore$1", new Object[]{"apply", o});
                        GiftWallRsp it = (GiftWallRsp) o;
                        LogInjectManager.info("Inject_RevenueCore$1", new Object[]{"apply", it});
                        // Copies the response's data into a new ArrayList, so the stream emits a
                        // list rather than the raw GiftWallRsp.
                        return new ArrayList<>(it.getData());
                    }
                });


    }
}
