// Stand-in for the base SDK's service provider: the implementation registered for an API key in
// the Darts registry (null when none is).
package service;

import com.yy.android.sniper.api.darts.DartsApi;

public final class ServiceProvider {
    private ServiceProvider() {
    }

    public static <T> T getService(Class<T> key) {
        return DartsApi.getDartsNullable(key);
    }
}
