// Stand-in for the base SDK's channel heartbeat statistics: remembers the channel entrance
// (chnEnt) and activity id that the next channel heartbeat reports, and the product id; each
// change is logged.
package com.yy.core.wellato;

import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.log.Logger;

public final class HeartStatistics {
    private static final HeartStatistics INSTANCE = new HeartStatistics();

    private volatile String chnEnt = "";
    private volatile String activityId = "";
    private volatile int prodId;

    private HeartStatistics() {
    }

    public static HeartStatistics instance() {
        return INSTANCE;
    }

    public int getChnEnt() {
        return IntParser.parseInt(chnEnt);
    }

    public void setChnEnt(int chnEnt) {
        setChnEnt(String.valueOf(chnEnt));
    }

    public void setChnEnt(String chnEnt) {
        this.chnEnt = chnEnt == null ? "" : chnEnt;
        Logger.info("HeartStatistics", "chnEnt=%s", this.chnEnt);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId == null ? "" : activityId;
        Logger.info("HeartStatistics", "activityId=%s", this.activityId);
    }

    public String getActivityId() {
        return activityId;
    }

    public int getProdId() {
        return prodId;
    }

    /** Set by the host: the product id its heartbeats carry. */
    public void setProdId(int prodId) {
        this.prodId = prodId;
    }
}
