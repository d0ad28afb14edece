/*
 * Declares two reactive requests: a recommendation list built from two int arguments, and extended
 * info for a list of request parameters. The second is marked nullable, so callers must check for
 * null before subscribing.
 */
package home.api;

import com.yy.core.home.bean.RecommendEntity;
import com.yy.core.home.bean.RecommendExtInfoBaseEntity;
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecommendApi {
    @NotNull
    Observable<RecommendEntity> loadRecommendList(int i, int i2);

    @Nullable
    Observable<RecommendExtInfoBaseEntity> requestRecommendExtInfo(
        int i, @NotNull List<RecommendExtInfoRequestParamEntity> list
    );
}
