// Stand-in for the base SDK's HTTP repository base (com.yy.mobile.repository.BaseHttpRepository): a
// subclass names its Retrofit interface (getClassType) and its server (getHostProvider); getApi()
// gives that interface built by HttpClient on the provider's host, made once per repository.
package com.yy.mobile.repository;

import com.yy.common.http.HttpClient;

public abstract class BaseHttpRepository {
    private Object api;

    protected abstract Class getClassType();

    protected abstract HostProviderBase getHostProvider();

    @SuppressWarnings("unchecked")
    public synchronized Object getApi() {
        if (api == null) {
            api = HttpClient.getInstance().create(getHostProvider().getHost(), (Class<Object>) getClassType());
        }
        return api;
    }
}
