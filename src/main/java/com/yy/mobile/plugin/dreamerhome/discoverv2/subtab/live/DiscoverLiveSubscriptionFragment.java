/*
 * Shows the user's subscriptions as two stacked lists, a two-column grid of live entries and a
 * linear list of offline ones, each fetched 10 rows per page from SubscriptionHttpApi and seeded
 * from DiscoverPageDataCache. A refresh resets both page counters and starts both sides;
 * mIsLoading1 and mIsLoading2 let completeGetData2 close the loading view only after both sides
 * have applied a result or failed. Load-more drains live pages before asking for offline ones, and
 * a load-all footer appears once neither side has more. Each live page also starts a
 * recommend-info round: sid/ssid pairs are posted as a RecommendRefreshEvent, joined with
 * tab-selection events, requested from MatrixService and re-requested on the server's interval
 * until another tab is selected or the fragment is destroyed. A VideoPlayPresenter bound to the
 * live grid follows the fragment's lifecycle, visibility and connectivity.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live;

import discover.event.DiscoverRefreshLiveTabEvent;
import discover.event.RecommendRefreshEvent;
import discover.event.SelectedTabEvent;

import service.ServiceLocator;

import audit.AuditConfigProvider;

import matrix.MatrixService;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yy.common.http.HttpClient;
import com.yy.common.recyle.SafeLinearLayoutManager;
import com.yy.core.home.HomeMainHostProvider;
import com.yy.core.home.api.SubscriptionHttpApi;
import com.yy.core.home.bean.RecommendExtInfoBaseEntity;
import com.yy.core.home.bean.RecommendExtInfoEntity;
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity;
import com.yy.core.home.bean.RecommendItem;
import com.yy.core.home.bean.SubscribeOfflineEntity;
import com.yy.core.home.bean.SubscribeOnlineEntity;
import com.yy.dreamer.videopreview.VideoPreviewCallback;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverSubscriptionLivingAdapter;
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverSubscriptionNoLivingAdapter;
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverPageDataCache;
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.BaseVideoPreviewViewHolder;
import com.yy.mobile.plugin.dreamerhome.discoverv2.videopreview.VideoPlayPresenter;
import com.yy.mobile.plugin.dreamerhome.discoverv2.widget.DiscoverBasePagerFragment;
import com.yy.mobile.plugin.dreamerhome.discoverv2.widget.DiscoverFocusNoLivingItemDecoration;
import com.yy.mobile.plugin.dreamerhome.discoverv2.widget.DiscoverGridSpacingItemDecoration;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.DisposableUtil;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.peiwan.util.RecycleQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.athena.live.streambase.utils.NetworkUtils;
import tv.athena.util.common.InAppPushManager;

/**
 * 首页tab直播的关注页面
 */

public class DiscoverLiveSubscriptionFragment extends DiscoverBasePagerFragment implements LiveTabProvider {
    private static final String TAG = "DiscoverLiveSubscriptionFragment";

    /**
     * Inflated layout root; initView finds every other view through it, so initView only works
     * after onCreateView has run.
     */
    private View mRootView;
    /**
     * Used for load-more only, since onViewCreated disables pull-to-refresh; every result and
     * error path calls finishRefresh and finishLoadMore so the indicator stops whatever the
     * outcome.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Scroll container for both titles and both lists; canScrollUp compares its height with their
     * summed heights.
     */
    private NestedScrollView mNestedScrollView;

    private int mLabelId;  // 频道tab id
    private int mTag;     // 具体哪一个频道

    // 直播中
    private RecyclerView mRecyclerView1;
    /**
     * Title above the live grid: shown as 直播中 plus the server total when rows arrive, hidden when
     * a first or refresh load returns none.
     */
    private TextView mTvTitle1;
    private DiscoverSubscriptionLivingAdapter mAdapter1;
    /**
     * Zero-based index of the next live page to request; loadData(Type) resets it to 0 and
     * onOnlineDataLoaded advances it only while the adapter holds fewer items than the server
     * total.
     */
    private int mPageLiving;
    /**
     * In-flight live-page request; disposed before a new one starts and in onDestroy, so an older
     * reply cannot land after a newer one.
     */
    private Disposable mDisposable1;
    /**
     * True when the last live result left fewer items than the server total; while it holds,
     * load-more requests live pages and never offline ones.
     */
    private boolean mHasMoreLiving = false;
    // 未开播
    private RecyclerView mRecyclerView2;
    private TextView mTvTitle2;
    private DiscoverSubscriptionNoLivingAdapter mAdapter2;
    /**
     * Offline counterpart of mPageLiving, reset together with it and advanced in
     * onOfflineDataLoaded.
     */
    private int mPageNoLiving;
    /**
     * In-flight offline-page request, replaced and disposed the same way as mDisposable1.
     */
    private Disposable mDisposable2;
    /**
     * Offline counterpart of mHasMoreLiving; load-more reaches offline pages only after
     * mHasMoreLiving is false.
     */
    private boolean mHasMoreNoLiving = false;

    // 加载中ViewGroup
    private ViewGroup mLoadingView;
    // 无数据提示view
    private View mNoDataView;
    // 加载至尾部的view
    private View mFooterLoadAllTip;

    /**
     * Set by first and refresh loads and cleared when their result is applied or fails. completeGetData2
     * waits for both to clear.
     */
    private boolean mIsLoading1 = false;
    private boolean mIsLoading2 = false;
    /**
     * Marks that a recommend-info request has been triggered for this tab, by selecting it or by
     * the first matching refresh event; volatile because the event filters set it on background
     * scheduler threads.
     */
    private volatile boolean mRecommendRequested = false;

    // 请求推荐数据
    private Disposable mRequestRecommendExtInfoDisposable = null;
    /**
     * Pending delayed re-request scheduled from a recommend-info reply; replaced under the
     * fragment's lock, and cancelled when another tab is selected or in onDestroy.
     */
    private HandleRecommendExtInfoRunnable mHandleRequestRecommendExtInfoRunnable = null;
    /**
     * Created in onAttach, so it is null before attach; each use checks for null first.
     */
    private VideoPreviewCallback mVideoPresenter = null;

    /**
     * Error path of a live-page request of any Type: stops both indicators, clears mIsLoading1
     * even for load-more, and lets completeGetData2 check whether the offline side has finished
     * too.
     */
    private void onLivingLoadError(Throwable throwable) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"lambda$loadNetOnlineData$3", throwable});
        Logger.e(TAG, "loadLivingData ,  error $throwable = " + throwable.getMessage());
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        setListsNestedScrollingEnabled(false);
        this.mIsLoading1 = false;
        this.completeGetData2();
    }

    /**
     * Restarts both lists from page 0. When the audit config hides offline info, the offline side
     * gets an empty result directly instead of a request; onOfflineDataLoaded clears mIsLoading2
     * for first and refresh, so completeGetData2 then waits only on the live side.
     */
    private void loadData(Type type) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"loadData", type});
        mPageLiving = 0;
        mPageNoLiving = 0;
        this.loadLivingData(type);
        AuditConfigProvider auditConfigProvider = ServiceLocator.get(AuditConfigProvider.class);
        if (auditConfigProvider.getZWAuditConfig().isHomePageNickInfoVisible) {
            this.loadNoLivingData(type);
        } else {
            List list = new ArrayList<RecommendItem>();
            SubscribeOfflineEntity offlineEntity = new SubscribeOfflineEntity(0, list);
            this.onOfflineDataLoaded(false, type, offlineEntity);
        }
    }

    /**
     * Starts a live load. First and refresh set mIsLoading1 and re-enable load-more, which
     * tryShowLoadAllTipView may have switched off. A first load paints cached data at once and
     * still goes to the network. Logged-out users get no request; for first and refresh the flag
     * is cleared so the loading view can close.
     */
    private void loadLivingData(Type type) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"loadLivingData", type});
        if (type == Type.first || type == Type.refresh) {
            this.mIsLoading1 = true;
            this.mRefreshLayout.setEnableLoadMore(true);
        }

        // Drop the earlier live request so only the newest reply reaches the adapter.
        if (this.mDisposable1 != null) {
            Disposable disposable = this.mDisposable1;

            disposable.dispose();
            this.mDisposable1 = null;
        }

        if (type == Type.first) {
            SubscribeOnlineEntity data = DiscoverPageDataCache.getInstance().getTabSubscribeOnlineData();
            if (data != null) {
                Logger.i(TAG, "loadLivingData from cache");
                this.onOnlineDataLoaded(true, type, data);
            }
        }

        if (LoginManager.isLogin()) {
            this.loadNetOnlineData2(type);
        } else if (type == Type.first || type == Type.refresh) {
            this.mIsLoading1 = false;
            this.completeGetData2();
        }
    }

    /**
     * Requests offline page mPageNoLiving with 10 rows on the io scheduler and delivers the reply
     * to onOfflineDataFetched or onOfflineDataError on the main thread.
     */
    private void loadNetOfflineData2(Type type) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"loadNetOfflineData", type});
        Logger.d(TAG, "loadNetOfflineData() called with: type = [" + type + "] mPageNoLiving :" + mPageNoLiving);
        SubscriptionHttpApi httpService = HttpClient.getInstance().create(HomeMainHostProvider.INSTANCE.getHost(), SubscriptionHttpApi.class);
        this.mDisposable2 = httpService.getSubscriberOffline(mPageNoLiving, 10).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onOfflineDataFetched(type, (SubscribeOfflineEntity) data), comsumer -> onOfflineDataError((Throwable) comsumer));
    }

    /**
     * Requests live page mPageLiving with 10 rows. The doOnNext step sits before observeOn, so it
     * runs on the io thread and posts the recommend-info event from there; the page itself is
     * applied on the main thread.
     */
    private void loadNetOnlineData2(Type type) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"loadNetOnlineData", type});
        Logger.d(TAG, "loadNetOnlineData() called with: type = [" + type + "] mPageLiving :" + mPageLiving);
        SubscriptionHttpApi httpService = HttpClient.getInstance().create(HomeMainHostProvider.INSTANCE.getHost(), SubscriptionHttpApi.class);
        this.mDisposable1 = httpService.getSubscriberOnline(mPageLiving, 10)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<SubscribeOnlineEntity>() {
                    @Override
                    public void accept(SubscribeOnlineEntity subscribeOnlineEntity) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$11", new Object[]{"accept", subscribeOnlineEntity});
                        if (!StringUtils2.isEmpty(subscribeOnlineEntity.getList())) {
                            Logger.d(TAG, "loadLivingData , doOnNext accept");
                            sendRecommendExtInfoRequest(subscribeOnlineEntity.getList());
                        }
                    }
                }).onTerminateDetach().observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onOnlineDataFetched(type, (SubscribeOnlineEntity) data), comsumer -> onLivingLoadError((Throwable) comsumer));
    }

    /**
     * Starts an offline load. A first load reads only the cache, and only when logged in and the
     * audit flag allows; it makes no network request. Refresh and load-more go to the network
     * under the same conditions, and a logged-out refresh or load-more clears mIsLoading2 so the
     * loading view can close.
     */
    private void loadNoLivingData(Type type) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"loadNoLivingData", type});
        if (type == Type.first || type == Type.refresh) {
            this.mIsLoading2 = true;
        }

        if (this.mDisposable2 != null) {
            Disposable disposable = this.mDisposable2;

            disposable.dispose();
            this.mDisposable2 = null;
        }

        SubscribeOfflineEntity data;
        if (type == Type.first) {
            if (!LoginManager.isLogin()) {
                return;
            }

            AuditConfigProvider auditConfigProvider = ServiceLocator.get(AuditConfigProvider.class);
            if (auditConfigProvider.getZWAuditConfig().isHomePageNickInfoVisible) {
                data = DiscoverPageDataCache.getInstance().getTabSubscribeOfflineData();
                if (data != null) {
                    Logger.i(TAG, "loadNoLivingData from cache");
                    this.onOfflineDataLoaded(true, type, data);
                }
                return;
            }

            // Audit flag hides offline info, so an empty entity is applied as a non-cache result,
            // which hides the offline title and clears the list.
            List list = new ArrayList<RecommendItem>();
            data = new SubscribeOfflineEntity(0, list);
            this.onOfflineDataLoaded(false, type, data);
        } else {
            if (!LoginManager.isLogin()) {
                this.mIsLoading2 = false;
                this.completeGetData2();
                return;
            }

            AuditConfigProvider auditConfigProvider = ServiceLocator.get(AuditConfigProvider.class);
            if (auditConfigProvider.getZWAuditConfig().isHomePageNickInfoVisible) {
                this.loadNetOfflineData2(type);
            } else {
                List list = new ArrayList<RecommendItem>();
                data = new SubscribeOfflineEntity(0, list);
                this.onOfflineDataLoaded(false, type, data);
            }
        }
    }

    /**
     * Every network page, load-more included, is passed to the shared cache before it is applied;
     * a later first load paints whatever the cache returns.
     */
    private void onOfflineDataFetched(Type type, SubscribeOfflineEntity subscribeOnlineEntity) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"lambda$loadNetOfflineData$0", type, subscribeOnlineEntity});
        DiscoverPageDataCache.getInstance().saveTabSubscribeOfflineData(subscribeOnlineEntity);
        this.onOfflineDataLoaded(false, type, subscribeOnlineEntity);
    }

    /**
     * Offline twin of onLivingLoadError: stops the indicators, clears mIsLoading2 and lets
     * completeGetData2 decide whether loading is over.
     */
    private void onOfflineDataError(Throwable thr) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"lambda$loadNetOfflineData$1", thr});
        Logger.e(TAG, "loadNoLivingData ,  error $throwable = " + thr.getMessage());
        this.mRefreshLayout.finishRefresh();
        this.mRefreshLayout.finishLoadMore();
        this.setListsNestedScrollingEnabled(false);
        this.mIsLoading2 = false;
        this.completeGetData2();
    }

    /**
     * Live twin of onOfflineDataFetched: the page goes to the cache first and is then applied as a
     * non-cache result.
     */
    private void onOnlineDataFetched(Type type, SubscribeOnlineEntity subscribeOnlineEntity) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"lambda$loadNetOnlineData$2", type, subscribeOnlineEntity});
        DiscoverPageDataCache.getInstance().saveTabSubscribeOnlineData(subscribeOnlineEntity);
        this.onOnlineDataLoaded(false, type, subscribeOnlineEntity);
    }

    /**
     * Stores the label id and tag under the keys that onAttach and onCreateView read; onCreateView
     * reads the arguments without a null check, so the fragment needs to be built through here.
     */
    public static DiscoverLiveSubscriptionFragment newInstance(int labelId, int tag) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"newInstance", labelId, tag});
        DiscoverLiveSubscriptionFragment fragment = new DiscoverLiveSubscriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LABEL_ID", labelId);
        bundle.putInt("KEY_TAG", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delayed task that runs requestRecommendExtInfo2 again; its interval field carries the tab id
     * passed as tabId, and recommendList holds the sid/ssid params built from the previous reply.
     */
    class HandleRecommendExtInfoRunnable implements Runnable {
        int interval = 0;
        List recommendList = null;

        HandleRecommendExtInfoRunnable() {
        }

        @Override
        public void run() {
            LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$HandleRequestRecommendExtInfoRunnable", new Object[]{"run"});
            Logger.i(TAG, "HandleRequestRecommendExtInfoRunnable running");
            requestRecommendExtInfo2(this.interval, this.recommendList);
        }
    }

    /**
     * Cancels any outstanding recommend-info request and starts a new one on the io scheduler. A
     * successful reply with a non-empty list goes to MatrixService under mLabelId, and a non-zero
     * interval schedules this method again, forming a polling loop: an interval of 30 posts the
     * runnable after 30 * 1000 = 30000 ms. A null interval, a failed flag or an empty list ends
     * the loop, and errors are only logged. Synchronized because callers arrive from computation,
     * io and executor threads.
     */
    private synchronized void requestRecommendExtInfo2(int tabId, List list) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onHandleRequestRecommendExtInfo", tabId, list});
        Logger.d(TAG, "onHandleRequestRecommendExtInfo");

        if (this.mRequestRecommendExtInfoDisposable != null) {
            DisposableUtil.dispose(this.mRequestRecommendExtInfoDisposable);
            this.mRequestRecommendExtInfoDisposable = null;
        }

        MatrixService matrixService = ServiceLocator.get(MatrixService.class);
        this.mRequestRecommendExtInfoDisposable = matrixService.requestRecommendExtInfo(tabId, list).
                subscribeOn(Schedulers.io()).subscribe(new Consumer<RecommendExtInfoBaseEntity>() {
                    @Override
                    public void accept(RecommendExtInfoBaseEntity recommendExtInfoBaseEntity) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$8", new Object[]{"accept", recommendExtInfoBaseEntity});
                        if (recommendExtInfoBaseEntity == null || recommendExtInfoBaseEntity.getInterval() == null) {
                            return;
                        }

                        if (recommendExtInfoBaseEntity.isSuccess() != true) {
                            return;
                        }

                        int mInterval = recommendExtInfoBaseEntity.getInterval();
                        Logger.d(TAG, "requestRecommendExtInfo subscribe mInterval:" + String.valueOf(recommendExtInfoBaseEntity.getInterval()) + ",isSuccessed:" + recommendExtInfoBaseEntity.isSuccess());

                        List recommendList = recommendExtInfoBaseEntity.getList();
                        if (StringUtils2.isEmpty(recommendList)) {
                            return;
                        }

                        // The next poll sends the sid/ssid pairs from this reply, not the list the
                        // request started with.
                        List recommendRequestList = new ArrayList<RecommendExtInfoRequestParamEntity>();
                        Iterator iterator = recommendList.iterator();

                        while (iterator.hasNext()) {
                            RecommendExtInfoEntity item = (RecommendExtInfoEntity) iterator.next();
                            item.getLiveInfoByteArray();
                            recommendRequestList.add(new RecommendExtInfoRequestParamEntity(item.getSid(), item.getSsid()));
                        }

                        // 设置直播信息
                        MatrixService matrixService = ServiceLocator.get(MatrixService.class);
                        // Entries are stored under this fragment's mLabelId, not the tabId the
                        // request used.
                        matrixService.addRecommendExtInfoWithTabId(mLabelId, recommendList);
                        if (mInterval != 0) {
                            // The reply arrives on an io thread, so cancelling the old runnable
                            // and storing the new one share the lock that requestRecommendExtInfo2
                            // holds.
                            synchronized (DiscoverLiveSubscriptionFragment.this) {
                                if (mHandleRequestRecommendExtInfoRunnable != null) {
                                    YYTaskExecutor.cancel(mHandleRequestRecommendExtInfoRunnable);
                                }

                                mHandleRequestRecommendExtInfoRunnable = new HandleRecommendExtInfoRunnable();
                                DiscoverLiveSubscriptionFragment.HandleRecommendExtInfoRunnable runnable = mHandleRequestRecommendExtInfoRunnable;
                                runnable.interval = tabId;
                                runnable.recommendList = recommendRequestList;
                                YYTaskExecutor.postDelayed(mHandleRequestRecommendExtInfoRunnable, mInterval * 1000);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$9", new Object[]{"accept", throwable});
                    }
                });
    }

    /**
     * first lets cached data be shown (the offline side then skips the network); refresh goes to
     * the network; both replace list contents and drive the loading flags, while loadMore appends
     * and leaves the flags alone.
     */
    private static enum Type {
        first,
        refresh,
        loadMore;
    }

    /**
     * Removes footers from both adapters, calling notifyDataSetChanged only on an adapter that had
     * a footer.
     */
    private void removeAllFooter() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"removeAllFooter"});
        if (mAdapter2.hasFooterLayout()) {
            mAdapter2.removeAllFooterView();
            mAdapter2.notifyDataSetChanged();
        }

        if (mAdapter1.hasFooterLayout()) {
            mAdapter1.removeAllFooterView();
            mAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Builds an exp_list string with one 0_position_sid_ssid_uid entry per item, joined by '#',
     * where positions count up from startIndex. For two items and startIndex 1 it gives
     * 0_1_sid_ssid_uid#0_2_sid_ssid_uid. The string is stored in a new Property.
     */
    private void reportLivingData(List list, int startIndex) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"reportLivingData", list, startIndex});
        Property property = new Property();
        StringBuilder builder = new StringBuilder();
        int i = 0;

        for (; i < list.size(); ++i) {
            RecommendItem item = (RecommendItem) list.get(i);
            builder.append("0");
            builder.append("_");
            builder.append(startIndex + i);
            builder.append("_");
            builder.append(item.getSid());
            builder.append("_");
            builder.append(item.getSsid());
            builder.append("_");
            builder.append(item.getUid());
            if (list.size() - 1 != i) {
                builder.append("#");
            }
        }

        property.putString("exp_list", builder.toString());
    }

    /**
     * Sets the same nested-scrolling flag on both lists; the result handlers switch it on at entry
     * and off on exit, and the error handlers switch it off.
     */
    private void setListsNestedScrollingEnabled(boolean enabled) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"setNestedScrollingEnabled", enabled});
        this.mRecyclerView1.setNestedScrollingEnabled(enabled);
        this.mRecyclerView2.setNestedScrollingEnabled(enabled);
    }

    /**
     * Called from completeGetData2 just after hideLoading hid both views, so the loading container
     * is set visible again together with the no-data view.
     */
    private void showNoDataView() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"showNoDataView"});
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mNoDataView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Decides whether the load-all footer is shown. Any type other than loadMore just clears
     * footers. On loadMore the footer is inflated if onResume has not done so, and it is shown
     * only when content fills the scroll view and neither list has more pages; otherwise footers
     * are cleared.
     */
    private void tryShowLoadAllTipView(Type type) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"tryShowLoadAllTipView", type});
        View footerView;
        if (type != Type.loadMore) {
            Logger.d(TAG, "tryShowLoadAllTipView called type != Type.loadMore");
            this.removeAllFooter();
            return;
        } else if (this.mFooterLoadAllTip == null) {
            Context context = this.getContext();

            footerView = LayoutInflater.from(context).inflate(R.layout.tabs_fragment_tab_subscription_view_footer_load_all, null);
            this.mFooterLoadAllTip = footerView;
            Logger.e(TAG, "tryShowLoadAllTipView called mFooterLoadAllTip == null");
        }

        Logger.d(TAG, "tryShowLoadAllTipView called tryShowLoadAllTipView load more");
        boolean canScroll = this.canScrollUp();
        String message = "tryShowLoadAllTipView called canScrollUp = " + canScroll + ", mHasMoreLiving =" + this.mHasMoreLiving + ", mHasMoreNoLiving =" + this.mHasMoreNoLiving;
        Logger.d(TAG, message);
        // Example: canScrollUp true, mHasMoreLiving false and mHasMoreNoLiving false show the tip;
        // if either list still has pages the footers are removed instead.
        if (canScroll && !this.mHasMoreLiving && !this.mHasMoreNoLiving) {
            RecycleQuickAdapter adapter;
            // Whichever branch runs, the tip ends on mAdapter2 below the offline list: with live
            // rows present the live list's footer is dropped, and with none mAdapter2's footer is
            // cleared so it can be added fresh.
            if (this.mAdapter1.getData().isEmpty()) {
                this.mAdapter2.removeAllFooterView();
                adapter = this.mAdapter2;
                adapter.notifyDataSetChanged();
            } else {
                this.mAdapter1.removeAllFooterView();
                adapter = this.mAdapter1;
                adapter.notifyDataSetChanged();
            }

            if (!this.mAdapter2.hasFooterLayout()) {
                footerView = this.mFooterLoadAllTip;
                this.mAdapter2.addFooterView(footerView);
                this.mAdapter2.notifyDataSetChanged();
            }
            // Everything is loaded, so load-more stays off until a first or refresh live load
            // turns it back on in loadLivingData.
            this.mRefreshLayout.setEnableLoadMore(false);
        } else {
            this.removeAllFooter();
        }
    }

    /**
     * True when the two titles and two lists together are at least as tall as the scroll view,
     * e.g. 60 + 900 + 60 + 400 = 1420 against 1200 gives true. Heights read 0 before layout, so
     * the sum is 0 and the result is true only when the scroll view height is also 0.
     */
    private boolean canScrollUp() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"canScrollUp"});
        int allHeight = this.mTvTitle1.getHeight() + this.mRecyclerView1.getHeight() + this.mTvTitle2.getHeight() + this.mRecyclerView2.getHeight();
        StringBuilder sb = new StringBuilder();
        sb.append("canScrollUp called  mNestedScrollView= ");
        sb.append(this.mNestedScrollView.getHeight());
        sb.append(", allHeight =");
        sb.append(allHeight);
        String message = sb.toString();
        Logger.d(TAG, message);
        return allHeight - this.mNestedScrollView.getHeight() >= 0;
    }

    /**
     * Joins tab selection with recommend refresh events for this tab through combineLatest, which
     * emits only after each stream has emitted once and then again on every new event from either.
     * Re-selecting the tab therefore repeats the request with the latest refresh list. The
     * subscription is handed to the base class through addDisposable.
     */
    private void combineRecommendInfoRefreshAndSelectedTabMomentSignal() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"combineRecommendInfoRefreshAndSelectedTabMomentSignal"});
        Disposable subscriber = Observable.combineLatest(EventBus.getDefault().observe(SelectedTabEvent.class).
                filter(new Predicate<SelectedTabEvent>() {

                    @Override
                    public boolean test(SelectedTabEvent selectedTabEvent) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$5", new Object[]{"test", selectedTabEvent});
                        Logger.i(TAG, "接收到切换tab事件: selected tabId:" + selectedTabEvent.getTabId() + ",channelItemTabId:" + mLabelId);
                        // Matching the selected tab marks the request as triggered, so later
                        // refresh events no longer request on their own and wait for the combined
                        // stream.
                        boolean result = selectedTabEvent.getTabId() == mLabelId;
                        if (result) {
                            mRecommendRequested = true;
                        } else {
                            // Leaving the tab stops polling: the in-flight request is disposed and
                            // the scheduled re-request cancelled.
                            if (mRequestRecommendExtInfoDisposable != null) {
                                DisposableUtil.dispose(mRequestRecommendExtInfoDisposable);
                                mRequestRecommendExtInfoDisposable = null;
                            }
                            if (mHandleRequestRecommendExtInfoRunnable != null) {
                                YYTaskExecutor.cancel(mHandleRequestRecommendExtInfoRunnable);
                            }
                        }
                        return result;
                    }
                }), EventBus.getDefault().observe(RecommendRefreshEvent.class).
                filter(new Predicate<RecommendRefreshEvent>() {

                    @Override
                    public boolean test(RecommendRefreshEvent recommendRefreshEvent) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$7", new Object[]{"test", recommendRefreshEvent});
                        boolean isEmpty = StringUtils2.isEmpty(recommendRefreshEvent.getRecommendInfo());
                        Logger.i(TAG, "接收到切换推荐数据刷新事件:refresh tabId:" + recommendRefreshEvent.getTabId() + "channelItemTabId:" + mLabelId + "recommendInfo.isNotEmpty:" + !isEmpty);
                        // Only refresh events for this tab that carry a non-empty list pass on.
                        return recommendRefreshEvent.getTabId() == mLabelId && !isEmpty;
                    }
                }).subscribeOn(Schedulers.computation()).
                doOnNext(new Consumer<RecommendRefreshEvent>() {

                    @Override
                    public void accept(RecommendRefreshEvent recommendRefreshEvent) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$6", new Object[]{"accept", recommendRefreshEvent});
                        // Before this tab has been selected, the first matching refresh event
                        // requests at once; after that, requests come from the combined stream.
                        if (!mRecommendRequested && !StringUtils2.isEmpty(recommendRefreshEvent.getRecommendInfo())) {
                            requestRecommendExtInfo2(recommendRefreshEvent.getTabId(), recommendRefreshEvent.getRecommendInfo());
                            mRecommendRequested = true;
                        }
                    }
                }), new BiFunction<SelectedTabEvent, RecommendRefreshEvent, List>() {

                    @Override
                    public List apply(SelectedTabEvent selectedTabEvent, RecommendRefreshEvent recommendRefreshEvent) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$4", new Object[]{"apply", selectedTabEvent, recommendRefreshEvent});
                        Logger.i(TAG, "接收到切换以及推荐数据刷新组合事件:selectedTab:" + selectedTabEvent.getTabId() + ",recommendRefreshTab:" + recommendRefreshEvent.getTabId());
                        // Both inputs already passed filters on mLabelId, so the ids match and the
                        // refresh list is returned; the empty list would be skipped by the
                        // subscriber.
                        if (selectedTabEvent.getTabId() == recommendRefreshEvent.getTabId()) {
                            return recommendRefreshEvent.getRecommendInfo();
                        }
                        return new ArrayList();
                    }
                }).subscribeOn(Schedulers.computation()).onTerminateDetach().subscribe(new Consumer<List>() {

                    @Override
                    public void accept(List list) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$2", new Object[]{"accept", list});
                        Logger.d(TAG, "接收结果：result size" + list.size());
                        if (!StringUtils2.isEmpty(list)) {
                            requestRecommendExtInfo2(mLabelId, list);
                        }
                    }
                }, new Consumer<Throwable>() {


                    @Override
                    public void accept(Throwable throwable) {
                        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$3", new Object[]{"accept", throwable});
                        Logger.e(TAG, "combineRecommendInfoRefreshAndSelectedTabMomentSignal error");
                    }
                });
        addDisposable(subscriber);
    }

    /**
     * Closes the loading view once neither side is loading, showing the no-data view when both
     * adapters are empty. Called from every result and error path, so the order in which the two
     * replies arrive does not matter.
     */
    private void completeGetData2() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"completeGetData"});
        if (!this.mIsLoading1 && !this.mIsLoading2) {
            Logger.d(TAG, "completeGetData() called");
            this.hideLoading();
            List list1 = this.mAdapter1.getData();
            List list2 = this.mAdapter2.getData();
            if (list1.isEmpty() && list2.isEmpty()) {
                this.showNoDataView();
            }
        }

        // Runs on every call, even while one side is still loading: playback is stopped and
        // restarted against the cells now visible, since the list contents may have changed.
        if (this.mVideoPresenter != null) {
            this.mVideoPresenter.stopAllVideo();
            this.mVideoPresenter.checkVisiblePlay();
        }
    }

    // 线上数据的加载
    private void onOnlineDataLoaded(boolean fromCache, Type type, SubscribeOnlineEntity subscribeOnlineEntity) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"extractedOnLine", fromCache, type, subscribeOnlineEntity});
        // Results that arrive after the activity is no longer valid are dropped. loadMore appends
        // and updates the title; first and refresh replace the list, hide the title when empty,
        // and clear mIsLoading1. Every accepted result then recomputes whether more live pages
        // exist.
        if (this.checkActivityValid()) {
            StringBuilder logBuilder = (new StringBuilder()).append("extractedOnLine called ,fromCache : ").append(fromCache).append(" type = ").append(type).append(" data = ").append(subscribeOnlineEntity.toString());
            String message = logBuilder.toString();
            Logger.d(TAG, message);
            this.setListsNestedScrollingEnabled(true);
            this.mRefreshLayout.finishLoadMore();
            this.mRefreshLayout.finishRefresh();
            this.mHasMoreLiving = false;
            int tempTotalCount;
            int itemCount;

            if (type != Type.first && type != Type.refresh) {
                // An empty load-more page changes nothing on screen, but the paging check below
                // still runs.
                if (subscribeOnlineEntity.getList() != null && !subscribeOnlineEntity.getList().isEmpty()) {
                    this.mAdapter1.addData(subscribeOnlineEntity.getList());
                    tempTotalCount = this.mAdapter1.getItemCount();
                    itemCount = 0;
                    if (this.mAdapter1.hasFooterLayout()) {
                        itemCount = 1;
                    }

                    this.mTvTitle1.setVisibility(View.VISIBLE);
                    TextView titleView = this.mTvTitle1;
                    String itemCount1 = "直播中 " + String.valueOf(subscribeOnlineEntity.getTotal());
                    titleView.setText(itemCount1);
                    List reportList = new ArrayList(subscribeOnlineEntity.getList());
                    // The index passed is the adapter item count after appending, less one when a
                    // footer is present.
                    this.reportLivingData(reportList, tempTotalCount - itemCount);
                }
            } else {
                if (subscribeOnlineEntity.getList() != null && !subscribeOnlineEntity.getList().isEmpty()) {
                    boolean isNeedReport = false;
                    List tempNewList = new ArrayList(subscribeOnlineEntity.getList());
                    List tempOldList = new ArrayList();
                    if (this.mAdapter1.getData() != null) {
                        tempOldList.addAll(this.mAdapter1.getData());
                    }
                    // Taken before setNewData replaces the adapter data, so the new page is
                    // compared with what was on screen.
                    isNeedReport = isNeedRefresh(tempNewList, tempOldList);
                    this.mAdapter1.setNewData(subscribeOnlineEntity.getList());
                    tempTotalCount = this.mAdapter1.getItemCount();

                    itemCount = tempTotalCount;
                    if (mAdapter1.hasFooterLayout()) {
                        itemCount = tempTotalCount - 1;
                    }

                    this.mTvTitle1.setVisibility(View.VISIBLE);

                    TextView titleView = this.mTvTitle1;
                    String total = "直播中 " + String.valueOf(subscribeOnlineEntity.getTotal());
                    titleView.setText(total);

                    if (isNeedReport == true) {
                        // Report only when the uid sequence changed, numbering positions from 1.
                        this.reportLivingData(tempNewList, 1);
                    }

                } else {
                    this.mTvTitle1.setVisibility(View.GONE);
                    this.mAdapter1.setNewData(new ArrayList());
                }

                this.mIsLoading1 = false;
                this.completeGetData2();
            }

            // Example: total 25, first page of 10 gives 10 < 25, so mHasMoreLiving is set and
            // mPageLiving becomes 1; after page 2 and page 3 the count reaches 25 and paging
            // stops. The count can include a footer row.
            tempTotalCount = this.mAdapter1.getItemCount();
            int getTotalCount = subscribeOnlineEntity.getTotal();
            if (tempTotalCount < getTotalCount) {
                this.mHasMoreLiving = true;
                ++this.mPageLiving;
            }

            this.setListsNestedScrollingEnabled(false);
        }
    }

    /**
     * Returns true when either list is null or empty or the sizes differ; otherwise true when any
     * position has a different uid. Old [a, b] vs new [a, c] gives true, identical uid order gives
     * false.
     */
    private boolean isNeedRefresh(List tempNewList, List tempOldList) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"isNeedRefresh", tempNewList, tempOldList});
        boolean isNeedReportData = false;

        if (tempNewList != null && tempOldList != null && tempNewList.size() != 0 && tempOldList.size() != 0 && tempNewList.size() == tempOldList.size()) {
            for (int i = 0; i < tempNewList.size(); i++) {
                RecommendItem newItem = (RecommendItem) tempNewList.get(i);
                RecommendItem oldItem = (RecommendItem) tempOldList.get(i);
                if (newItem.getUid() != oldItem.getUid()) {
                    isNeedReportData = true;
                }
            }
            return isNeedReportData;
        } else {
            isNeedReportData = true;
            return isNeedReportData;

        }
    }

    // 离线数据处理
    private void onOfflineDataLoaded(boolean fromCache, Type type, SubscribeOfflineEntity subscribeOflineEntity) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"extractedOffLine", fromCache, type, subscribeOflineEntity});
        // Offline twin of onOnlineDataLoaded: dropped when the activity is no longer valid,
        // appends on loadMore, replaces on first and refresh and clears mIsLoading2 there. It then
        // recomputes paging and updates the load-all footer.
        if (this.checkActivityValid()) {
            StringBuilder logBuilder = (new StringBuilder()).append("extractedOffLine called fromCache").append(fromCache).append(" type = ").append(type).append(",  data = ").append(subscribeOflineEntity.toString());
            String message = logBuilder.toString();
            Logger.d(TAG, message);
            this.setListsNestedScrollingEnabled(true);
            this.mRefreshLayout.finishLoadMore();
            this.mRefreshLayout.finishRefresh();

            int itemCount;
            this.mHasMoreNoLiving = false;
            if (type != Type.first && type != Type.refresh) {
                if (subscribeOflineEntity.getList() != null && !subscribeOflineEntity.getList().isEmpty()) {
                    this.mAdapter2.addData(subscribeOflineEntity.getList());
                    this.mTvTitle2.setVisibility(View.VISIBLE);

                    TextView titleView = this.mTvTitle2;
                    String title = "未开播 " + subscribeOflineEntity.getTotal();
                    titleView.setText(title);
                    this.mAdapter2.getItemCount();
                    this.mAdapter2.hasFooterLayout();
                }
            } else {
                if (subscribeOflineEntity.getList() != null && !subscribeOflineEntity.getList().isEmpty()) {
                    this.mAdapter2.setNewData(subscribeOflineEntity.getList());
                    this.mAdapter2.getItemCount();
                    this.mAdapter2.hasFooterLayout();
                    this.mTvTitle2.setVisibility(View.VISIBLE);
                    TextView titleView = this.mTvTitle2;
                    String title = "未开播 (" + subscribeOflineEntity.getTotal() + ')';
                    titleView.setText(title);
                } else {
                    this.mTvTitle2.setVisibility(View.GONE);
                    this.mAdapter2.setNewData(new ArrayList());
                }

                this.mIsLoading2 = false;
                this.completeGetData2();
            }

            // Example: total 8 with 8 items loaded leaves mHasMoreNoLiving false and the page
            // unchanged; total 15 with 10 loaded sets it and advances mPageNoLiving to 1.
            itemCount = this.mAdapter2.getItemCount();
            int getTotalCount = subscribeOflineEntity.getTotal();
            if (itemCount < getTotalCount) {
                this.mHasMoreNoLiving = true;
                ++this.mPageNoLiving;
            }

            // Runs after both paging flags are known, because the footer depends on mHasMoreLiving
            // and mHasMoreNoLiving together.
            this.tryShowLoadAllTipView(type);
            this.setListsNestedScrollingEnabled(false);
        }
    }

    /**
     * Binds views and builds both lists; must run after onCreateView has set mRootView and after
     * onAttach has created mVideoPresenter.
     */
    private void initView() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"initView"});
        this.mRefreshLayout = this.mRootView.findViewById(R.id.refreshLayout);
        this.mNestedScrollView = this.mRootView.findViewById(R.id.nestedScrollView);
        this.mLoadingView = this.mRootView.findViewById(R.id.loading_view);
        this.mNoDataView = this.mRootView.findViewById(R.id.rl_focus_no_data_root);
        this.mRecyclerView1 = this.mRootView.findViewById(R.id.recyclerView1);
        this.mRecyclerView2 = this.mRootView.findViewById(R.id.recyclerView2);
        this.mTvTitle1 = this.mRootView.findViewById(R.id.tv_title1);
        this.mTvTitle2 = this.mRootView.findViewById(R.id.tv_title2);

        Context context = this.getContext();

        // Live list is a two-column grid with 10dp spacing both ways; its adapter gets mLabelId.
        GridLayoutManager layoutManager1 = new GridLayoutManager(context, 2);
        this.mRecyclerView1.setLayoutManager(layoutManager1);
        this.mRecyclerView1.addItemDecoration(new DiscoverGridSpacingItemDecoration(
                InAppPushManager.dp2px(10.0F),
                InAppPushManager.dp2px(10.0F)));
        this.mAdapter1 = new DiscoverSubscriptionLivingAdapter(this.mLabelId);
        this.mRecyclerView1.setAdapter(this.mAdapter1);
        Context context2 = this.getContext();

        SafeLinearLayoutManager layoutManager2 = new SafeLinearLayoutManager(context2);
        this.mRecyclerView2.setLayoutManager(layoutManager2);
        this.mRecyclerView2.addItemDecoration(new DiscoverFocusNoLivingItemDecoration());
        this.mAdapter2 = new DiscoverSubscriptionNoLivingAdapter();
        this.mRecyclerView2.setAdapter(this.mAdapter2);
        this.setListsNestedScrollingEnabled(true);

        // The presenter drives previews on the live grid only, using the preview image height from
        // BaseVideoPreviewViewHolder.
        if (this.mVideoPresenter != null) {
            this.mVideoPresenter.initWithRecycleView(mRecyclerView1, BaseVideoPreviewViewHolder.Companion.getImageHeight());
        }


    }

    /**
     * Shows the loading view, subscribes the recommend-info pipeline, starts a refresh of both
     * lists, and listens for DiscoverRefreshLiveTabEvent so any later event for this tab reruns
     * the refresh.
     */
    @Override
    public void loadData() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"initData"});
        Logger.i(TAG, "HomeTabSubscriptionFragment-initData called");
        this.showLoading();
        this.combineRecommendInfoRefreshAndSelectedTabMomentSignal();
        loadData(Type.refresh);
        Disposable subscribe = EventBus.getDefault().observe(DiscoverRefreshLiveTabEvent.class).subscribe(new Consumer<DiscoverRefreshLiveTabEvent>() {
            @Override
            public void accept(DiscoverRefreshLiveTabEvent event) {
                LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$1", new Object[]{"accept", event});
                int tabId = event.getTabId();
                if (tabId == mLabelId) {
                    loadData(Type.refresh);
                }
            }
        });
        addDisposable(subscribe);
    }

    @Override
    public RecyclerView getRecycleView() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"getRecycleView"});
        return null;
    }

    @Override
    public int getTabIdentity() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"getTabIdentity"});
        return this.mLabelId;
    }

    /**
     * Reads the label id here as well as in onCreateView because the presenter, keyed by that id
     * as a string, is created before the view exists.
     */
    @Override
    public void onAttach(Context context) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onAttach", context});
        super.onAttach(context);
        Bundle args = this.getArguments();
        if (args != null) {
            this.mLabelId = args.getInt("KEY_LABEL_ID");
        }
        this.mVideoPresenter = new VideoPlayPresenter(this.mLabelId + "", context);
        // The pager sets the visible hint before the page is attached, so the presenter gets it here.
        this.mVideoPresenter.onUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onConnectivityChange(NetworkUtils.ConnectivityState previousState, NetworkUtils.ConnectivityState currentState) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onConnectivityChange", previousState, currentState});
        super.onConnectivityChange(previousState, currentState);
        if (this.mVideoPresenter != null) {
            this.mVideoPresenter.onConnectivityChange(previousState, currentState);
        }
    }

    /**
     * Reads the arguments without a null check and tags the root view with mTag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onCreateView", inflater, container, savedInstanceState});
        mRootView = inflater.inflate(R.layout.tabs_fragment_discover_tab_subscription, container, false);

        Bundle args = this.getArguments();

        this.mLabelId = args.getInt("KEY_LABEL_ID");
        this.mTag = args.getInt("KEY_TAG");
        String message = "onCreateView, mLabelId=" + this.mLabelId + ", mTag=" + this.mTag;
        Logger.i(TAG, message);
        this.mRootView.setTag(this.mTag);
        return this.mRootView;
    }

    /**
     * Stops the presenter, both page requests, the recommend-info request and any scheduled
     * re-request, so no callback touches the fragment after destroy.
     */
    @Override
    public void onDestroy() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onDestroy"});
        super.onDestroy();
        if (this.mVideoPresenter != null) {
            this.mVideoPresenter.onDestroy();
        }

        if (this.mDisposable1 != null) {
            Disposable disposable = this.mDisposable1;

            disposable.dispose();
            this.mDisposable1 = null;
        }

        if (this.mDisposable2 != null) {
            Disposable disposable = this.mDisposable2;

            disposable.dispose();
            this.mDisposable2 = null;
        }

        if (this.mRequestRecommendExtInfoDisposable != null) {
            DisposableUtil.dispose(this.mRequestRecommendExtInfoDisposable);
        }

        DiscoverLiveSubscriptionFragment.HandleRecommendExtInfoRunnable runnable = this.mHandleRequestRecommendExtInfoRunnable;
        if (runnable != null) {
            YYTaskExecutor.cancel(runnable);
        }

    }

    @Override
    public void onPause() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onPause"});
        super.onPause();
        if (this.mVideoPresenter != null) {
            this.mVideoPresenter.onPause();
        }

    }

    @Override
    public void onResume() {
        // Inflates the load-all footer ahead of time so tryShowLoadAllTipView usually finds it
        // ready.
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onResume"});
        super.onResume();
        if (this.mFooterLoadAllTip == null) {
            Context context = this.getContext();
            this.mFooterLoadAllTip = LayoutInflater.from(context).
                    inflate(R.layout.tabs_fragment_tab_subscription_view_footer_load_all, null);
        }

        if (this.mVideoPresenter != null) {
            this.mVideoPresenter.onResume();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"onViewCreated", view, savedInstanceState});
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the load-more listener and prepareData, both of which reach the
        // adapters.
        this.initView();
        mRefreshLayout.setEnableRefresh(false);
        this.mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment$10", new Object[]{"onLoadMore", refreshlayout});
                if (checkNetToast()) {
                    // Live pages are drained first; offline pages are requested only once the live
                    // list has none left and the audit flag shows offline info. With nothing left
                    // anywhere, the load-all tip is shown.
                    if (mHasMoreLiving || mHasMoreNoLiving) {
                        setListsNestedScrollingEnabled(true);
                        if (mHasMoreLiving) {
                            loadLivingData(Type.loadMore);
                        } else {
                            AuditConfigProvider auditConfigProvider = ServiceLocator.get(AuditConfigProvider.class);
                            if (auditConfigProvider.getZWAuditConfig().isHomePageNickInfoVisible) {
                                loadNoLivingData(Type.loadMore);
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    } else {
                        mRefreshLayout.finishLoadMore();
                        tryShowLoadAllTipView(Type.loadMore);
                    }
                } else {
                    // Without network, checkNetToast fails and the load-more indicator is just
                    // stopped.
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        prepareData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"setUserVisibleHint", isVisibleToUser});
        // Before onAttach the presenter is still null, so onAttach passes the current hint on
        // itself.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.mVideoPresenter != null) {
            this.mVideoPresenter.onUserVisibleHint(isVisibleToUser);
        }

    }

    /**
     * Hides the no-data view and starts the base-class loading animation in the loading container.
     */
    @Override
    public void showLoading() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"showLoading"});
        this.mNoDataView.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.startLoading(this.mLoadingView);
    }

    /**
     * Hides both views and stops the animation; completeGetData2 may show the no-data view again
     * right after.
     */
    public void hideLoading() {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"hideLoading"});
        this.mNoDataView.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.GONE);
        this.stopLoading(this.mLoadingView);
    }

    /**
     * Runs on the io thread from the live request's doOnNext. Takes sid/ssid pairs from at most
     * the first 20 items, so 25 items give 20 params and 12 give 12, and posts them as a
     * RecommendRefreshEvent for mLabelId, which feeds the combined pipeline.
     */
    private void sendRecommendExtInfoRequest(List recommendItems) {
        LogInjectManager.info("Inject_DiscoverLiveSubscriptionFragment", new Object[]{"handleRecommendExtInfoRequest", recommendItems});
        Logger.d(TAG, "handleRecommendExtInfoRequest");
        if (!StringUtils2.isEmpty(recommendItems)) {
            List tempRecommendList = new ArrayList<RecommendExtInfoRequestParamEntity>();

            int index;
            int i;
            // 最多只取前20个
            if (recommendItems.size() > 20) {
                for (i = 0; i < recommendItems.size(); ++i) {
                    if (i > 19) {
                        break;
                    }
                    tempRecommendList.add(new RecommendExtInfoRequestParamEntity(
                            ((RecommendItem) recommendItems.get(i)).getSid(),
                            ((RecommendItem) recommendItems.get(i)).getSsid()));
                }
            } else {
                for (index = 0; index < recommendItems.size(); ++index) {
                    tempRecommendList.add(new RecommendExtInfoRequestParamEntity(
                            ((RecommendItem) recommendItems.get(index)).getSid(),
                            ((RecommendItem) recommendItems.get(index)).getSsid()));
                }
            }
            EventBus.getDefault().post(new RecommendRefreshEvent(this.mLabelId, tempRecommendList));
        }
    }
    

}
