// Stands in for the host's debug packet filter rule: drop received packets of (appId, max, min).
package com.yy.mobile.sdkwrapper.valrelin.filter;

public class FilterRule {
    private final int appId;
    private final int max;
    private final int min;

    public FilterRule(int appId, int max, int min) {
        this.appId = appId;
        this.max = max;
        this.min = min;
    }

    public int getAppId() {
        return appId;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }
}
