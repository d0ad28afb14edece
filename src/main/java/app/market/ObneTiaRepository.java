/*
 * Reads and writes one int-valued setting through a Retrofit API resolved from getClassType. Each
 * request runs synchronously with Call.execute, so it blocks the calling thread. Network failures
 * surface as IOException, and the response body is returned as is. The host provider comes from
 * the shared HomeHostProvider instance.
 */
package app.market;

import host.RepoHostProvider;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.repository.HomeHostProvider;
import com.yy.mobile.repository.RetrofitRepository;
import com.yy.mobile.repository.entity.IntEntity;
import com.yy.mobile.util.log.Logger;

import java.io.IOException;

import retrofit2.Response;

public final class ObneTiaRepository extends RetrofitRepository {

    protected HomeHostProvider createHostProvider() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getHostProvider"});
        return HomeHostProvider.Companion.getInstance();
    }

    public final IntEntity fetchObneTiaSettings() throws IOException {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"requestObneTiaSettings"});
        Logger.info("ObneTiaRepo", "requestObneTiaSettings");
        // Retrofit's body() is null for an unsuccessful HTTP response, so a null return can mean
        // either a null response or a server error.
        Response<IntEntity> responseExecute = ((ObneTiaApi) getApi()).requestObneTiaSettings().execute();
        return responseExecute != null ? responseExecute.body() : null;
    }

    public final IntEntity updateObneTiaSettings(boolean enabled) throws IOException {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"setObneTiaSettings", Boolean.valueOf(enabled)});
        Logger.info("ObneTiaRepo", "setObneTiaSettings");
        // The boolean is sent as 1 for enabled and 0 for disabled, and the returned IntEntity is
        // whatever the server answers.
        Response<IntEntity> responseExecute = ((ObneTiaApi) getApi()).setObneTiaSettings(enabled ? 1 : 0).execute();
        return responseExecute != null ? responseExecute.body() : null;
    }

    protected Class getClassType() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getClassType"});
        // This must match the ObneTiaApi cast applied to getApi() in the request methods.
        return ObneTiaApi.class;
    }

    /**
     * Delegates to createHostProvider, so both methods hand out the same HomeHostProvider
     * singleton.
     */
    public RepoHostProvider getHostProvider() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getHostProvider"});
        return createHostProvider();
    }
}
