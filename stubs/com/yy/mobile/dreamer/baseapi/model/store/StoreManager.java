// Stand-in for the app's HTTP store: its state holds the OkHttp interceptors every HTTP client
// built by the app adds to its chain (see interceptors()).
package com.yy.mobile.dreamer.baseapi.model.store;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class StoreManager {
    private static final State STATE = new State();

    private StoreManager() {
    }

    public static State getState() {
        return STATE;
    }

    public static final class State {
        public final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

        /** Adds the registered interceptors to a client builder. */
        public OkHttpClient.Builder applyTo(OkHttpClient.Builder builder) {
            for (Interceptor i : interceptors) {
                builder.addInterceptor(i);
            }
            return builder;
        }
    }
}
