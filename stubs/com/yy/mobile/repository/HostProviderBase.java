// Stand-in for the base SDK's host provider base (com.yy.mobile.repository.HostProviderBase): a
// repository's server. Subclasses may name develop/pre/product hosts; getHost() gives the one
// setting every provider reads, the system property "standin.http.base" (the local server
// stand-in), so no request goes to a host the code names (unset: "", and HttpClient refuses to send).
package com.yy.mobile.repository;

import com.yy.common.http.HttpClient;

public abstract class HostProviderBase {
    public String getDevelopHost() {
        return getHost();
    }

    public String getPreHost() {
        return getHost();
    }

    public String getProductHost() {
        return getHost();
    }

    public String getHost() {
        String base = System.getProperty(HttpClient.BASE_PROPERTY);
        return base == null ? "" : base;
    }
}
