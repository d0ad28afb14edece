// Stand-in for the base SDK's environment setting: which service environment the app talks to. The host
// sets it with the system property standin.svc.setting (Product, Test or Dev; Product when unset).
package com.garvato.core;

public final class BaseEnv {
    public enum SvcSetting {
        Product, Test, Dev
    }

    private static final BaseEnv INSTANCE = new BaseEnv();

    private BaseEnv() {
    }

    public static BaseEnv getInstance() {
        return INSTANCE;
    }

    public static BaseEnv getEnv() {
        return INSTANCE;
    }

    public SvcSetting getSvcSetting() {
        String value = System.getProperty("standin.svc.setting");
        if (value != null) {
            for (SvcSetting s : SvcSetting.values()) {
                if (s.name().equalsIgnoreCase(value)) return s;
            }
        }
        return SvcSetting.Product;
    }
}
