// Stands in for the revenue SDK's placed order: id, amount (yuan), pay URL and status (0 pending, 1 paid).
package com.yy.core.revenue.bean;

public class YYPayOrderInfo {
    public String orderId;
    public String amount;
    public String payUrl;
    public int status;
}
