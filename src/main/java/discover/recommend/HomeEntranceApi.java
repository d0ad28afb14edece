/*
 * Declares the home page entrance loads as RxJava Observables. It loads top data, fast entries and
 * their red dots, the tab config and the tab list, and each load takes a LoadState. It also
 * reports a click on a function entry by its int id.
 */
package discover.recommend;

import app.discover.LoadState;

import functionentry.ClickResult;

import com.yy.core.discover.bean.EntranceRedDot;
import com.yy.core.discover.bean.EntranceRedDotParams;
import com.yy.core.discover.bean.FastEntranceBean;
import com.yy.core.discover.bean.TabItemData;
import com.yy.core.home.bean.TabEntity;
import com.yy.core.home.bean.TopData;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HomeEntranceApi {

    @NotNull
    Observable<TopData> loadTopData(@NotNull LoadState loadState);

    @NotNull
    Observable<FastEntranceBean> loadFastEntry(@NotNull LoadState loadState);

    /**
     * Besides the LoadState, this call takes the list of red dot query params and emits one list
     * of red dots.
     */
    @NotNull
    Observable<List<EntranceRedDot>> queryFastEntryRedDot(@NotNull LoadState loadState, @NotNull List<EntranceRedDotParams> entranceRedDotParams);

    /**
     * This call, unlike the loads, takes no LoadState, only the entry's int id.
     */
    @NotNull
    Observable<ClickResult> reportClickFunctionEntry(int id);

    @NotNull
    Observable<List<TabItemData>> loadTabConfig(@NotNull LoadState loadState);

    @NotNull
    Observable<List<TabEntity>> loadTabList(@NotNull LoadState loadState);
}
