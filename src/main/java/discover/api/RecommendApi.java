/*
 * Declares a paged recommend-list load and an extra-info request, both returning Observables.
 */
package discover.api;

import com.yy.core.home.bean.RecommendEntity;
import com.yy.core.home.bean.RecommendExtInfoBaseEntity;
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecommendApi {

    @NotNull
    Observable<RecommendEntity> loadRecommendList(int page, int size);

    /**
     * Marked nullable, unlike the list load, so callers must check the result before subscribing.
     */
    @Nullable
    Observable<RecommendExtInfoBaseEntity> requestRecommendExtInfo(
            int api,
            @NotNull List<RecommendExtInfoRequestParamEntity> data
    );

}
