/*
 * Declares the home screen's data operations as RxJava Observables. Tab and top-area loads are
 * keyed by a CategoryType, and the configuration loads take no arguments. Entrance actions are a
 * batched red-dot query and a click report keyed by an int entry id.
 */
package app.home;

import report.ClickReportResult;

import com.yy.core.discover.bean.EntranceRedDotParams;
import com.yy.core.discover.bean.EntranceRedDotRsp;
import com.yy.core.discover.bean.FastEntranceBean;
import com.yy.core.discover.bean.TabConfigEntity;
import com.yy.core.home.bean.CategoryType;
import com.yy.core.home.bean.TabListEntity;
import com.yy.core.home.bean.TopEntity;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HomeTabApi {

    @NotNull
    Observable<TabListEntity> loadTabList(@NotNull CategoryType categoryType);

    @NotNull
    Observable<TopEntity> loadTopData(@NotNull CategoryType categoryType);

    @NotNull
    Observable<FastEntranceBean> loadTopQuickEntry();

    @NotNull
    Observable<TabConfigEntity> loadTopTabConfig();

    /**
     * The whole list of entrance parameters is answered by a single EntranceRedDotRsp emission
     * type.
     */
    @NotNull
    Observable<EntranceRedDotRsp> queryFunctionEntryRedDot(@NotNull List<EntranceRedDotParams> paramList);

    @NotNull
    Observable<ClickReportResult> reportClickFunctionEntry(int entryId);
}
