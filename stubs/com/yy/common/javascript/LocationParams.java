// Stand-in for the base SDK's web-dialog placement parameters (a bean): which activity page (url, key)
// a web dialog belongs to and where on screen it sits (Gravity).
package com.yy.common.javascript;

import java.io.Serializable;

public class LocationParams implements Serializable {
    private String actUrl;
    private String actKey;
    private int gravity;

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
