// Stands in for the revenue SDK's price-list entry: config id, price (yuan), currency amount, name.
package com.yy.core.revenue.bean;

public class ChargeCurrencyInfo {
    public String id;
    public String amount;
    public long currencyAmount;
    public String name;
}
