// Stand-in for the base SDK's server-environment setting: which URI set (Dev, Product, Test) and
// which service set (Dev, Product, Test, PreRelease) the app talks to. init() reads them from the
// system properties "standin.uri.setting" and "standin.svc.setting" (constant names); the default is
// Product. Whatever the setting, every address is served by the local stand-ins.
package com.yy.core.consts;

import com.yy.mobile.util.log.Logger;

public final class Env {
    public enum UriSetting { Dev, Product, Test }

    /** Order matters: callers map the ordinal to their own per-environment tables. */
    public enum SvcSetting { Dev, Product, Test, PreRelease }

    private static final Env INSTANCE = new Env();

    private volatile UriSetting uriSetting = read("standin.uri.setting", UriSetting.class, UriSetting.Product);
    private volatile SvcSetting svcSetting = read("standin.svc.setting", SvcSetting.class, SvcSetting.Product);

    private Env() {
    }

    public static Env getInstance() { return INSTANCE; }
    public static Env get() { return INSTANCE; }
    public static Env instance() { return INSTANCE; }
    public static Env getCurrentEnv() { return INSTANCE; }

    public void init() {
        uriSetting = read("standin.uri.setting", UriSetting.class, UriSetting.Product);
        svcSetting = read("standin.svc.setting", SvcSetting.class, SvcSetting.Product);
        Logger.info("Env", "uri=%s svc=%s", uriSetting, svcSetting);
    }

    private static <E extends Enum<E>> E read(String key, Class<E> type, E fallback) {
        String value = System.getProperty(key);
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            Logger.warn("Env", "unknown %s=%s, using %s", key, value, fallback);
            return fallback;
        }
    }

    public UriSetting getUriSetting() { return uriSetting; }
    public UriSetting getUri() { return uriSetting; }
    public UriSetting getProduct() { return uriSetting; }
    public UriSetting getEnvironment() { return uriSetting; }
    public UriSetting getEnvType() { return uriSetting; }
    public SvcSetting getSvcSetting() { return svcSetting; }

    public void setUriSetting(UriSetting setting) { uriSetting = setting; }
    public void setSvcSetting(SvcSetting setting) { svcSetting = setting; }
}
