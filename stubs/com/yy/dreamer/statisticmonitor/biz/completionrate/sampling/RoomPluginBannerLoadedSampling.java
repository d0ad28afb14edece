// Stand-in for the statistics monitor's sampler of the room banner (play entries) load: addEvent records
// one step (event4 = request sent, event5 = shown) into the data pool.
package com.yy.dreamer.statisticmonitor.biz.completionrate.sampling;

import com.yy.mobile.util.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomPluginBannerLoadedSampling {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void addEvent(String event) {
        events.add(event);
        Logger.info("RoomPluginBannerLoadedSampling", "event %s", event);
    }
}
