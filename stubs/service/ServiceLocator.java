// Stand-in for the base SDK's service locator: hands out the implementation registered for an API
// key, from the Darts registry (DartsApi: the plug-ins' generated factories and what the host
// registered). Every lookup form returns null when nothing serves the key.
package service;

import com.yy.android.sniper.api.darts.DartsApi;

public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** Registers (or with null, removes) an implementation served by the host. */
    public static <T> void register(Class<T> key, T impl) {
        DartsApi.register(key, impl);
    }

    public static <T> T get(Class<T> key) {
        return DartsApi.getDartsNullable(key);
    }

    public static <T> T getService(Class<T> key) {
        return get(key);
    }

    public static <T> T take(Class<T> key) {
        return get(key);
    }

    public static <T> T require(Class<T> key) {
        return get(key);
    }

    public static <T> T getServiceSafely(Class<T> key) {
        return get(key);
    }
}
