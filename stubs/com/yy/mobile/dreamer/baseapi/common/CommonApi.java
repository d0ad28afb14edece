// Stand-in for the app base API's host config: the domains of the app's web pages and HTTP APIs.
// Every domain is the server the one setting (system property "standin.http.base") names, so no
// run calls a host the code names; hostName() is the current host app's name.
package com.yy.mobile.dreamer.baseapi.common;

import java.net.URI;

public final class CommonApi {
    private static final CommonApi INSTANCE = new CommonApi();
    private static final String DEFAULT_BASE = "http://127.0.0.1:8080";

    private CommonApi() {
    }

    public static CommonApi get() { return INSTANCE; }
    public static CommonApi getInstance() { return INSTANCE; }
    public static CommonApi getHostConfig() { return INSTANCE; }

    private static URI base() {
        return URI.create(System.getProperty("standin.http.base", DEFAULT_BASE));
    }

    /** host[:port] of the setting. */
    private static String domain() {
        URI uri = base();
        return uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
    }

    /** The scheme prefix pages are opened with ("http://" for the local server). */
    public String https() { return base().getScheme() + "://"; }

    public String hostName() { return ApiEnvironment.getInstance().hostName(); }

    public String appProduct() { return domain(); }
    public String appTest() { return domain(); }
    public String webDomain() { return domain(); }
    public String webTestDomain() { return domain(); }
    public String ftsProduct() { return domain(); }
    public String ftsTest() { return domain(); }
    public String hdYoDomain() { return domain(); }
    public String hdYoTestDomain() { return domain(); }
}
