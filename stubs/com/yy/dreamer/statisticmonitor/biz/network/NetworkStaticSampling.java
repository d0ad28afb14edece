// Stand-in for the app's network statistics sampler: setInfo fills one sample (type, key
// "appId_max_min", cost ms, code, message, reply length); sendToDataPool logs it and adds it to the
// in-process data pool.
package com.yy.dreamer.statisticmonitor.biz.network;

import com.yy.mobile.util.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStaticSampling {
    public static final List<String> DATA_POOL = new CopyOnWriteArrayList<>();

    private String sample = "";

    public NetworkStaticSampling setInfo(int type, String key, long costMs, int code, String msg, long length) {
        sample = type + "|" + key + "|" + costMs + "ms|" + code + "|" + msg + "|" + length;
        return this;
    }

    public void sendToDataPool() {
        DATA_POOL.add(sample);
        Logger.info("NetworkStaticSampling", "sample %s", sample);
    }
}
