// Stands in for the revenue SDK's event: the price list of a currency (or its failure).
package revenueresult;

import com.yy.core.revenue.bean.ChargeCurrencyInfo;

import java.util.List;

public class ChargeCurrencyResult {
    public final boolean success;
    public final int currencyType;
    public final List<ChargeCurrencyInfo> list;

    public ChargeCurrencyResult(boolean success, int currencyType, List<ChargeCurrencyInfo> list) {
        this.success = success;
        this.currencyType = currencyType;
        this.list = list;
    }
}
