// Stands in for the web JS bridge's result of a JS method: a code (the method's meaning), a message and
// optional data; the method answers the page with it as JSON.
package com.yy.common.javascript;

public class ResultData {
    public int code;
    public String msg = "";
    public Object data;

    public ResultData() {
    }

    public ResultData(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }
}
