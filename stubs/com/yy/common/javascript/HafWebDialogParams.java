// Stand-in for the base SDK's half-screen web-dialog parameters (a bean): the page url and how the
// dialog sits (dim amount, alpha, height ratio).
package com.yy.common.javascript;

import java.io.Serializable;

public class HafWebDialogParams implements Serializable {
    private String actUrl;
    private float dimAmount;
    private float alpha;
    private float ratio;

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
