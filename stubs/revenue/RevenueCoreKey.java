// Stand-in for the app's revenue key (Darts): the user's account balance of a revenue type and
// currency. The plug-in's core.revenue.RevenueCoreImpl implements it.
package revenue;

import io.reactivex.Observable;

public interface RevenueCoreKey {
    Observable<com.yy.core.revenue.bean.UserAccountResBean> getUserAccount(int revenueType, int currencyType);
}
