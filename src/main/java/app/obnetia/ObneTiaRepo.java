/*
 * Reads and writes one remote setting through the ObneTiaApi Retrofit interface. getClassType
 * names that interface, matching the cast applied to getApi(). The host comes from the shared
 * HomeHostProvider instance. Both calls block on execute() in the calling thread and throw
 * IOException on network failure. Each returns the response body, or null when there is no
 * response.
 */
package app.obnetia;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.repository.BaseRepository;
import com.yy.mobile.repository.HomeHostProvider;
import com.yy.mobile.repository.HostProvider;
import com.yy.mobile.repository.entity.IntEntity;
import com.yy.mobile.util.log.Logger;

import retrofit2.Response;

public final class ObneTiaRepo extends BaseRepository {

    protected Class getClassType() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getClassType"});
        return ObneTiaApi.class;
    }

    public HostProvider getHostProvider() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getHostProvider"});
        return getHomeHostProvider();
    }

    protected HomeHostProvider getHomeHostProvider() {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"getHostProvider"});
        // The shared instance is returned, so every repository asks the same provider.
        return HomeHostProvider.Companion.getInstance();
    }

    public final IntEntity fetchObneTiaSettings() throws java.io.IOException {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"requestObneTiaSettings"});
        Logger.debug("ObneTiaRepo", "requestObneTiaSettings");
        Response execute = ((ObneTiaApi) getApi()).requestObneTiaSettings().execute();
        // Retrofit leaves the body null for unsuccessful HTTP responses, so callers must handle
        // null even when execute returns.
        return (IntEntity) (execute == null ? null : execute.body());
    }

    public final IntEntity updateObneTiaSettings(boolean z) throws java.io.IOException {
        LogInjectManager.info("Inject_ObneTiaRepo", new Object[]{"setObneTiaSettings", new Boolean(z)});
        Logger.debug("ObneTiaRepo", "setObneTiaSettings");
        // The boolean is sent as an int: true becomes 1, false becomes 0.
        Response execute = ((ObneTiaApi) getApi()).setObneTiaSettings(z ? 1 : 0).execute();
        return (IntEntity) (execute == null ? null : execute.body());
    }
}
