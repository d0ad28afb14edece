package com.yy.mobile.plugin.dreamerhome;

/**
 * The kinds this plug-in registers with KindsManager at start; their names are DreamerHomeKeys.keys.
 */
public final class DreamerKinds {
    public static final String[] KINDS = DreamerHomeKeys.keys;

    private DreamerKinds() {
    }
}
