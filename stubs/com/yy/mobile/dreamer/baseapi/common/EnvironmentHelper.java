// Stand-in for the base SDK's app-flavour lookup: the mask (branded app) the host runs the plug-in
// in, from the system property "dreamer.mask" (a MaskType name; default ZW), or set by the host.
package com.yy.mobile.dreamer.baseapi.common;

public final class EnvironmentHelper {
    private static volatile MaskType maskType;

    private EnvironmentHelper() {
    }

    public static MaskType getMaskType() {
        MaskType type = maskType;
        if (type == null) {
            try {
                type = MaskType.valueOf(System.getProperty("dreamer.mask", "ZW"));
            } catch (IllegalArgumentException e) {
                type = MaskType.ZW;
            }
            maskType = type;
        }
        return type;
    }

    public static MaskType getEnvironment() {
        return getMaskType();
    }

    public static void setMaskType(MaskType type) {
        maskType = type;
    }
}
