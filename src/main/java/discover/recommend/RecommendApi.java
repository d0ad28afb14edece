/*
 * Declares the recommend list load and the request for extra info about recommend items, each
 * returned as an RxJava Observable.
 */
package discover.recommend;

import com.yy.core.home.bean.RecommendEntity;
import com.yy.core.home.bean.RecommendExtInfoBaseEntity;
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecommendApi {

    @NotNull
    Observable<RecommendEntity> loadRecommendList(int withToken, int showEntry);

    @Nullable
    Observable<RecommendExtInfoBaseEntity> requestRecommendExtInfo(int type, @NotNull List<RecommendExtInfoRequestParamEntity> requestList);
}
