// Stand-in for the app's "kinds" registry: each plug-in registers the names of its kinds at start;
// the registry answers whether a name is registered.
package com.duowan.mobile.main.kinds;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class KindsManager {
    private static final Set<String> KINDS = Collections.synchronizedSet(new LinkedHashSet<String>());

    private KindsManager() {
    }

    public static void register(String[] kinds) {
        if (kinds != null) {
            Collections.addAll(KINDS, kinds);
        }
    }

    public static boolean isRegistered(String kind) {
        return KINDS.contains(kind);
    }
}
