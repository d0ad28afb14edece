/*
 * Declares Observable-returning loads for top data, tab configuration, tab list and fast-entry
 * data, each chosen by a LoadType, plus a red-dot query and a click report keyed by an int. All
 * six methods are marked to return non-null streams.
 */
package discover.api;

import entry.ClickReportResult;

import com.yy.core.discover.bean.EntranceRedDot;
import com.yy.core.discover.bean.EntranceRedDotParams;
import com.yy.core.discover.bean.FastEntranceBean;
import com.yy.core.discover.bean.TabItemData;
import com.yy.core.home.bean.TabEntity;
import com.yy.core.home.bean.TopData;

import discover.types.LoadType;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FastEntryApi {

    @NotNull
    Observable<TopData> loadTopData(@NotNull LoadType api);

    @NotNull
    Observable<List<TabItemData>> loadTabConfig(@NotNull LoadType api);

    @NotNull
    Observable<List<TabEntity>> loadTabList(@NotNull LoadType api);

    @NotNull
    Observable<FastEntranceBean> loadFastEntry(@NotNull LoadType api);

    /**
     * Sends the given red-dot parameter list along with the LoadType; both are marked non-null.
     */
    @NotNull
    Observable<List<EntranceRedDot>> queryFastEntryRedDot(
            @NotNull LoadType api,
            @NotNull List<EntranceRedDotParams> tasks
    );

    @NotNull
    Observable<ClickReportResult> reportClickFunctionEntry(int function);
}
