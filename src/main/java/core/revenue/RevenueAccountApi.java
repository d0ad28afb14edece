/*
 * Retrofit description of a single GET request that fetches a user's revenue account as a
 * BaseRevenueResBean.
 */
package core.revenue;

import com.yy.core.revenue.bean.BaseRevenueResBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RevenueAccountApi {
    /**
     * The path "." keeps the request at the base URL of the Retrofit instance, and the four
     * arguments become query parameters.
     */
    @GET(".")
    Observable<BaseRevenueResBean> getUserAccount(@Query("appId") String appId,
                                                  @Query("sign") String sign,
                                                  @Query("data") String data,
                                                  @Query("ticket") String ticket);

}
