// Stand-in for the home SDK's second HTTP API of the home server (homeapi.HomeHttpApiV2, Retrofit): the
// discover page's sub-tab config, the quick entries' red dots and the quick-entry click report. Served by
// the HTTP server stand-in (standin.server.DiscoverHttpRoutes).
package homeapi;

import com.yy.core.discover.bean.EntranceRedDotParams;
import com.yy.core.discover.bean.EntranceRedDotRsp;
import com.yy.core.discover.bean.TabConfigEntity;

import java.util.List;

import functionentry.ClickResult;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeHttpApiV2 {
    @GET("discover/tab_config")
    Observable<TabConfigEntity> getDiscoverTabConfig();

    @POST("discover/function_entry/red_dot")
    Observable<EntranceRedDotRsp> queryFunctionEntryRedDot(@Body List<EntranceRedDotParams> params);

    @POST("discover/function_entry/click")
    Observable<ClickResult> reportClickFunctionEntry(@Query("id") int id);
}
