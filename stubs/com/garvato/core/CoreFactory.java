// Stand-in for the base SDK's core factory lookup: the same registry as service.ServiceLocator.
package com.garvato.core;

import service.ServiceLocator;

public final class CoreFactory {
    private CoreFactory() {
    }

    public static <T> T getCore(Class<T> key) {
        return ServiceLocator.get(key);
    }
}
