// Stands in for the revenue SDK's core API (the plug-in's RevenueCoreYYPImpl implements it): charge
// orders, price lists, order status and first-recharge banners; results arrive on the EventBus.
package revenuecore;

import java.util.List;

public interface RevenueCore {
    void charge(long uid, int currencyType, String payChannel, String payMethod, String amount,
                String chargeCurrencyConfigId, String hdid, String appFrom, String orderId,
                String challengeState, String challengeToken, long familyId, long couponId);

    void charge(long uid, long sid, int currencyType, String payChannel, String payMethod, String amount,
                String chargeCurrencyConfigId, String hdid, String appFrom, String orderId,
                String challengeState, String challengeToken, long familyId, long couponId);

    void getChargeList(long uid, int currencyType);

    void getChargeOrderStatusRequest(long uid, String orderId, int currencyType);

    void getFirstRechargeBannerConfig(long uid, int currencyType, List types);

    void getFirstRechargeBannerConfig(long uid, long sid, long ssid, int currencyType, List types);
}
