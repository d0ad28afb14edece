// Stands in for the wallet API module's account answer: code 1 = ok; data maps currency type to amount.
package com.yy.core.wallet.account.bean;

import java.util.Map;

public class RevenueResponseBean {
    private int code;
    private String message;
    private Map<String, Object> data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Map<String, Object> getData() { return data; }

    @Override
    public String toString() {
        return "RevenueResponseBean{code=" + code + ", message=" + message + ", data=" + data + '}';
    }
}
