// Stands in for the wallet API module's account answer of the third app: result 0 = ok; data maps currency
// type to amount.
package com.yy.core.wallet.account.bean;

import java.util.Map;

public class MImiAccountResponseBean {
    private int result;
    private String msg;
    private Map<String, Object> data;

    public int getResult() { return result; }

    public String getMsg() { return msg; }

    public Map<String, Object> getData() { return data; }

    @Override
    public String toString() {
        return "MImiAccountResponseBean{result=" + result + ", msg=" + msg + ", data=" + data + '}';
    }
}
