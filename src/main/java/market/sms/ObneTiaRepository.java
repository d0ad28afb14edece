/*
 * Wraps two synchronous HTTP calls on ObneTiaApi that read and write one on/off setting, each
 * returning the response body as an IntEntity. getClassType names the interface the base
 * repository builds, and getHostProvider supplies the shared HomeHostProvider instance as its
 * host. Both calls block the calling thread through Retrofit's execute and turn an IOException
 * into a null result after logging it.
 */
package market.sms;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.repository.BaseHttpRepository;
import com.yy.mobile.repository.HomeHostProvider;
import com.yy.mobile.repository.HostProvider;
import com.yy.mobile.repository.entity.IntEntity;
import com.yy.mobile.util.log.Logger;

import java.io.IOException;

import retrofit2.Response;

/**
 * 行情短信服务API仓库类。
 */
public final class ObneTiaRepository extends BaseHttpRepository {
    @Override
    protected Class getClassType() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getClassType"});
        return ObneTiaApi.class;
    }

    @Override
    public HostProvider getHostProvider() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getHostProvider"});
        return getHomeHostProvider();
    }

    /**
     * Protected, so a subclass can override it, and getHostProvider then returns the subclass's
     * provider.
     */
    protected HomeHostProvider getHomeHostProvider() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getHostProvider"});
        return HomeHostProvider.Companion.getInstance();
    }

    /**
     * 获取行情短信服务使能标志接口。
     */
    public final IntEntity requestObneTiaSettings2() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"requestObneTiaSettings"});
        Logger.debug("ObneTiaRepo", "requestObneTiaSettings");
        ObneTiaApi obneTiaApi = (ObneTiaApi) getApi();
        Response<IntEntity> response;
        try {
            // execute blocks the current thread until a response or an IOException; only
            // IOException is caught here, so other exceptions from the call propagate to the
            // caller.
            response = obneTiaApi.requestObneTiaSettings().execute();
        } catch (IOException e) {
            Logger.debug("ObneTiaRepo", "requestObneTiaSettings failed: " + e);
            return null;
        }
        // Null comes back when the call fails, when there is no response and when Retrofit leaves
        // body() null for an unsuccessful status. Callers must handle null.
        return response != null ? (IntEntity) response.body() : null;
    }

    /**
     * 设置行情短信服务使能标志接口。
     */
    public final IntEntity setObneTiaSettings2(boolean flag) {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"setObneTiaSettings", new Boolean(flag)});
        Logger.debug("ObneTiaRepo", "setObneTiaSettings");
        ObneTiaApi obneTiaApi = (ObneTiaApi) getApi();
        Response<IntEntity> response;
        try {
            // The flag is sent as an int: true becomes 1 and false becomes 0.
            response = obneTiaApi.setObneTiaSettings(flag ? 1 : 0).execute();
        } catch (IOException e) {
            Logger.debug("ObneTiaRepo", "setObneTiaSettings failed: " + e);
            return null;
        }
        // As with the read call, a failed call, a missing response or an empty body all yield
        // null.
        return response != null ? (IntEntity) response.body() : null;
    }
}
