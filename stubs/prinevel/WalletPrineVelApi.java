// Stands in for the wallet API module's preferred-pay-mode calls (Retrofit, relative to an app's wallet base).
package prinevel;

import com.yy.core.wallet.prineVel.bean.QueryPreferredRespBean;
import com.yy.core.wallet.prineVel.bean.SetPreferredRespBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WalletPrineVelApi {
    @GET("paymode/query")
    Observable<QueryPreferredRespBean> queryLiveWorldPrineVel(@Query("ticket") String ticket);

    @GET("paymode/query")
    Observable<QueryPreferredRespBean> queryLovePrineVel(@Query("ticket") String ticket);

    @GET("paymode/query")
    Observable<QueryPreferredRespBean> queryMimiPrineVel(@Query("ticket") String ticket);

    @GET("paymode/set")
    Observable<SetPreferredRespBean> setLiveWorldPrineVel(@Query("mode") int mode, @Query("ticket") String ticket);

    @GET("paymode/set")
    Observable<SetPreferredRespBean> setLovePrineVel(@Query("mode") int mode, @Query("ticket") String ticket);

    @GET("paymode/set")
    Observable<SetPreferredRespBean> setMiniPrineVel(@Query("mode") int mode, @Query("ticket") String ticket);
}
