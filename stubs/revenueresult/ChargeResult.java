// Stands in for the revenue SDK's event: a charge order was placed (with its order) or refused.
package revenueresult;

import com.yy.core.revenue.bean.YYPayOrderInfo;

public class ChargeResult {
    public final boolean success;
    public final YYPayOrderInfo orderInfo;

    public ChargeResult(boolean success, YYPayOrderInfo orderInfo) {
        this.success = success;
        this.orderInfo = orderInfo;
    }
}
