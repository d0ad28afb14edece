// Stands in for the revenue SDK's order status: id, status (0 pending, 1 paid, -1 unknown order), amount.
package com.yy.core.revenue.bean;

public class OrderStatusInfo {
    public String orderId;
    public int status;
    public String amount;
}
