// Stand-in for the discover SDK's HTTP API at full URLs (homeapi.QuickEntryHttpApi, Retrofit @Url): the quick
// entries, the week-star and big-spender ranks and the activity centre. The URLs come from the app's
// environment table; the HTTP client sends them to the HTTP server stand-in (standin.server.DiscoverHttpRoutes).
package homeapi;

import com.yy.core.discover.bean.AwesomeActivityBean;
import com.yy.core.discover.bean.FastEntranceBean;
import com.yy.core.discover.bean.ShenhaoRankBean;
import com.yy.core.discover.bean.WeekStarEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface QuickEntryHttpApi {
    @GET
    Observable<FastEntranceBean> getQuickEntry(@Url String url);

    @GET
    Observable<WeekStarEntity> getWeekStarRank(@Url String url);

    @GET
    Observable<ShenhaoRankBean> getShenHaoRank(@Url String url, @Query("offset") int offset,
                                               @Query("count") int count, @Query("period") String period);

    @GET
    Observable<AwesomeActivityBean> getAwesomeActivity(@Url String url);
}
