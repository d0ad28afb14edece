// Stands in for the revenue SDK's first-recharge banner config: result and the banners of the asked types.
package com.yy.core.revenue.bean;

import java.util.List;

public class FirstRechargeBannerInfo {
    public int result;
    public List<Banner> list;

    public static class Banner {
        public int type;
        public String title;
        public String url;
    }

    @Override
    public String toString() {
        return "FirstRechargeBannerInfo{result=" + result + ", banners=" + (list == null ? 0 : list.size()) + "}";
    }
}
