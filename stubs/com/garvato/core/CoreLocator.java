// Stand-in for the base SDK's core locator: the same registry as service.ServiceLocator.
package com.garvato.core;

import service.ServiceLocator;

public final class CoreLocator {
    private CoreLocator() {
    }

    public static <T> T get(Class<T> key) {
        return ServiceLocator.get(key);
    }

    public static <T> T getCore(Class<T> key) {
        return ServiceLocator.get(key);
    }
}
