// Stands in for the host's debug packet filter: when enabled, its rules name packets to drop.
package com.yy.mobile.sdkwrapper.valrelin.filter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FilterManager {
    public static final FilterManager INSTANCE = new FilterManager();

    private final List<FilterRule> rules = new CopyOnWriteArrayList<>();
    private volatile boolean enabled;

    private FilterManager() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<FilterRule> getRules() {
        return rules;
    }
}
