// Stand-in for the base SDK's per-app API identity: the host name, app name and channel-source tag
// that requests carry, and the revenue ("love") app id. One environment per mask; getInstance()
// is the one of the current mask (EnvironmentHelper). Names are the mask's name in lower case;
// the host may set the revenue id.
package com.yy.mobile.dreamer.baseapi.common;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public final class ApiEnvironment {
    private static final Map<MaskType, ApiEnvironment> ALL = new EnumMap<>(MaskType.class);

    static {
        for (MaskType type : MaskType.values()) ALL.put(type, new ApiEnvironment(type));
    }

    private final String name;
    private volatile long loveAppId;

    private ApiEnvironment(MaskType type) {
        name = type.name().toLowerCase(Locale.US);
    }

    public static ApiEnvironment getInstance() { return ALL.get(EnvironmentHelper.getMaskType()); }
    public static ApiEnvironment instance() { return getInstance(); }
    public static ApiEnvironment zwEnvironment() { return ALL.get(MaskType.ZW); }
    public static ApiEnvironment defaultEnvironment() { return ALL.get(MaskType.YY); }

    public String hostName() { return name; }
    public String appName() { return name; }
    public String fromHome() { return name + "_home"; }

    public long love() { return loveAppId; }
    public void setLove(long appId) { loveAppId = appId; }
}
