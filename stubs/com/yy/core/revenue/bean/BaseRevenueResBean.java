// Stands in for the revenue API module's reply envelope: the result (1 = success), the command and
// the answer's JSON message (a JSON string the caller parses into the command's answer bean).
package com.yy.core.revenue.bean;

public class BaseRevenueResBean {
    public int result;
    public int cmd;
    public String jsonMsg;

    public int getResult() { return result; }

    public int getCmd() { return cmd; }

    public String getJsonMsg() { return jsonMsg; }

    @Override
    public String toString() {
        return "BaseRevenueResBean{result=" + result + ", cmd=" + cmd + ", jsonMsg=" + jsonMsg + '}';
    }
}
