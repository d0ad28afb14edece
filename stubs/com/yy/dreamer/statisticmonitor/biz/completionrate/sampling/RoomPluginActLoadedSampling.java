// Stand-in for the statistics monitor's sampler of the room activity pendants load: addEvent records
// one step (event4 = request sent, event5 = shown from cache) into the data pool.
package com.yy.dreamer.statisticmonitor.biz.completionrate.sampling;

import com.yy.mobile.util.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomPluginActLoadedSampling {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void addEvent(String event) {
        events.add(event);
        Logger.info("RoomPluginActLoadedSampling", "event %s", event);
    }
}
