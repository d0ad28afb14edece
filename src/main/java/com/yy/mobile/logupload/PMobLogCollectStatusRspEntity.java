/*
 * Response holding a result code, info text and a list of LogEntity items; toString prints the
 * list through its own toString.
 */
package com.yy.mobile.logupload;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PMobLogCollectStatusRspEntity {
    public int result;
    public String info;
    public List<LogEntity> datas;

    @Override
    public String toString() {
        return "PMobLogCollectStatusRspEntity{" +
                "result=" + result +
                ", info='" + info + '\'' +
                ", datas='" + datas + '\'' +
                '}';
    }
}
