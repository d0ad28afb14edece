// Stands in for the app's server-environment setting: which server set (product, test, dev) the app talks
// to. Read from the system property "dreamer.env" (Product / Test / Dev); Product when unset.
package com.yy.dreamer;

public enum EnvUriSetting {
    Dev, Product, Test;

    public static EnvUriSetting getUriSetting() {
        String v = System.getProperty("dreamer.env", "Product");
        for (EnvUriSetting s : values()) {
            if (s.name().equalsIgnoreCase(v)) {
                return s;
            }
        }
        return Product;
    }
}
