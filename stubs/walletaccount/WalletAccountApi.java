// Stands in for the wallet API module's account queries (Retrofit, relative to an app's wallet base).
package walletaccount;

import com.yy.core.wallet.account.bean.MImiAccountResponseBean;
import com.yy.core.wallet.account.bean.RevenueResponseBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WalletAccountApi {
    @GET("account/query")
    Observable<RevenueResponseBean> queryRevenueAccount(@Query("returnYb") boolean returnYb, @Query("ticket") String ticket);

    @GET("account/infoV2")
    Observable<MImiAccountResponseBean> mimiAccountInfoV2(@Query("ticket") String ticket);
}
