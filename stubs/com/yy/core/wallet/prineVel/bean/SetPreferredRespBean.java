// Stands in for the wallet API module's preferred-pay-mode answer: result 0 = ok, and the mode now set.
package com.yy.core.wallet.prineVel.bean;

public class SetPreferredRespBean {
    private int result;
    private String msg;
    private int mode;

    public int getResult() { return result; }

    public String getMsg() { return msg; }

    public int getMode() { return mode; }

    @Override
    public String toString() {
        return "SetPreferredRespBean{result=" + result + ", msg=" + msg + ", mode=" + mode + '}';
    }
}
