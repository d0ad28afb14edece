// Stand-in for the host app's store of plug-in services: a plug-in registers its service objects;
// the host finds them by type.
package com.yy.mobile.model.store;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ZWFunApi {
    public static final Store store = new Store();

    private ZWFunApi() {
    }

    public static final class Store {
        private final List<Object> services = new CopyOnWriteArrayList<>();

        public void register(List<?> list) {
            services.addAll(list);
        }

        /** The first registered service of the type, or null. */
        public <T> T get(Class<T> type) {
            for (Object s : services) {
                if (type.isInstance(s)) return type.cast(s);
            }
            return null;
        }
    }
}
