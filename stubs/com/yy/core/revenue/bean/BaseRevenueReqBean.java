// Stands in for the revenue API module's request envelope: the app id, the command and its JSON message.
package com.yy.core.revenue.bean;

public class BaseRevenueReqBean {
    public int appId;
    public int cmd;
    public Object jsonMsg;

    public int getAppId() { return appId; }

    public void setAppId(int appId) { this.appId = appId; }

    public int getCmd() { return cmd; }

    public void setCmd(int cmd) { this.cmd = cmd; }

    public Object getJsonMsg() { return jsonMsg; }

    public void setJsonMsg(Object jsonMsg) { this.jsonMsg = jsonMsg; }
}
