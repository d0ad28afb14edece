// Stand-in for the base SDK's core manager: hands out the core (service) registered for an API
// key, from the same registry as service.ServiceLocator (Darts entries and host registrations).
package com.garvato.core;

import service.ServiceLocator;

public final class CoreManager {
    private CoreManager() {
    }

    public static <T> T getCore(Class<T> key) {
        return ServiceLocator.get(key);
    }

    public static <T> T getService(Class<T> key) {
        return ServiceLocator.get(key);
    }

    public static <T> T requireCoreApi(Class<T> key) {
        return ServiceLocator.get(key);
    }
}
