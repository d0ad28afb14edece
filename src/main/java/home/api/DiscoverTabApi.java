/*
 * Declares reactive data requests: the tab list and top data for a category type, top quick
 * entries, the top tab configuration, red-dot queries for a list of function entries, and a click
 * report for one entry given by an int. Every method is marked to return a non-null Observable,
 * and every reference argument is marked non-null.
 */
package home.api;

import functionentry.ClickResult;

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

public interface DiscoverTabApi {

    @NotNull
    Observable<TabListEntity> loadTabList(@NotNull CategoryType categoryType);

    @NotNull
    Observable<TopEntity> loadTopData(@NotNull CategoryType categoryType);

    @NotNull
    Observable<FastEntranceBean> loadTopQuickEntry();

    @NotNull
    Observable<TabConfigEntity> loadTopTabConfig();

    @NotNull
    Observable<EntranceRedDotRsp> queryFunctionEntryRedDot(@NotNull List<EntranceRedDotParams> list);

    @NotNull
    Observable<ClickResult> reportClickFunctionEntry(int i);

}
