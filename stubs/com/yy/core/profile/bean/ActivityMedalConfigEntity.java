// Stand-in for the app's activity-medal config response (HTTP GET of the medal config URL).
package com.yy.core.profile.bean;

import java.util.ArrayList;
import java.util.List;

public class ActivityMedalConfigEntity {
    private int result;
    private List<ActivityMedalConfig> data = new ArrayList<>();

    public int getResult() {
        return result;
    }

    public List<ActivityMedalConfig> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ActivityMedalConfigEntity(result=" + result + ", data=" + data + ")";
    }
}
