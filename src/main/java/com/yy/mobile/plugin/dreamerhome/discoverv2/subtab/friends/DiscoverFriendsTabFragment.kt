/*
 * Builds the tab's views in code: a filter bar above a frame that stacks the pull-to-refresh mate
 * list under a dimmed options mask. Paging state (page, more, loading, loadSeq) is shared by
 * loadPage, showPage and refreshList. loadPage bumps loadSeq so only the newest reply is applied,
 * and showPage replaces the rows and rebuilds the extra-field chips on page 1 but appends on later
 * pages. Each load sends filterViewModel's request JSON, and extra-field picks reload from page 1
 * through onRefresh.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorvotor.DorvoTorFilterBean
import app.dorvotor.DorvoTorFilterKt
import app.findgame.DorvoTorApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yy.common.http.HttpClient
import com.yy.core.home.HomeMainHostProvider
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverFriendsItemAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverPageDataCache
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameEntity
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameFilterItem
import com.yy.mobile.plugin.dreamerhome.talvalix.widget.DorvoTorFilterView
import com.yy.mobile.ui.game.GameCardApi
import com.yy.mobile.ui.game.entity.MyGameCardRsp
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The discover page's friends (game-mate) sub-tab: every sub tab that is not "live" (DiscoverSubTabAdapter).
 * A filter bar (gender, game, the chosen game's extra fields, the game-card entry) over the mate list
 * (DiscoverFriendsItemAdapter) from find-game (DorvoTorApi.getFindGameList, paged from 1); the unfiltered first
 * page is cached (DiscoverPageDataCache) and shown first. A filter opens a mask of its options; tapping a card
 * goes to the user (gotoUser).
 */
class DiscoverFriendsTabFragment : BaseMainFragment(), OnRefreshListener {

    companion object {
        private const val TAG = "DiscoverFriendsTabFragment"
        /**
         * This tag marks the extra-field chips, so appendHeaderExtraFilter can remove the previous
         * set before adding the next one.
         */
        private const val EXTRA_FILTER_TAG = "extra_filter"

        @JvmStatic
        fun newInstance(): DiscoverFriendsTabFragment = DiscoverFriendsTabFragment()
    }

    /**
     * Holds the current filter picks, and its request(page) JSON is what every load sends.
     */
    val filterViewModel = DiscoverFriendsFilterViewModel()
    var adapter: DiscoverFriendsItemAdapter? = null
    var refreshLayout: SmartRefreshLayout? = null
    var maskContainer: FrameLayout? = null
    private var listView: RecyclerView? = null
    private var filterBar: LinearLayout? = null
    private var maskList: RecyclerView? = null
    private var gameCardEntry: TextView? = null
    /**
     * This is the last page shown, and refreshList asks for page + 1.
     */
    private var page = 1
    /**
     * Set from the shown reply's more flag; false stops refreshList from loading further pages.
     */
    private var more = true
    /**
     * Stays true from a load's start until the newest reply arrives, and refreshList does nothing
     * while it is set.
     */
    private var loading = false
    /**
     * Each loadPage increments this, and a reply whose number no longer matches is dropped. For
     * example, a refresh started as seq 3 while page 2 (seq 2) is in flight makes the page-2 reply
     * return early.
     */
    private var loadSeq = 0
    /**
     * Null until the all-game-cards reply succeeds; after that, the game chip lists those games.
     */
    private var allGameCardRsp: MyGameCardRsp? = null

    fun getAllGameCardRsp(): MyGameCardRsp? = allGameCardRsp

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogInjectManager.info("Inject_DiscoverFriendsTabFragment", "onCreateView")
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        filterBar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        root.addView(filterBar)
        val body = FrameLayout(context)
        // Height 0 with weight 1 lets the body fill the space left under the filter bar.
        root.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val manager = LinearLayoutManager(context)
        adapter = DiscoverFriendsItemAdapter()
        listView = RecyclerView(context).apply {
            layoutManager = manager
            adapter = this@DiscoverFriendsTabFragment.adapter
            addOnScrollListener(FriendsScrollListener(manager, this@DiscoverFriendsTabFragment))
        }
        refreshLayout = SmartRefreshLayout(context).apply {
            addView(listView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnRefreshListener(this@DiscoverFriendsTabFragment)
        }
        body.addView(refreshLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The mask shows three options per row.
        maskList = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(FilterMaskItemDecoration())
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        // The mask covers the whole body, list included. A tap that reaches the container itself
        // closes it.
        maskContainer = FrameLayout(context).apply {
            setBackgroundColor(0x99000000.toInt())
            addView(maskList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            visibility = View.GONE
            setOnClickListener { hideFilterMaskView() }
        }
        // The mask is added after refreshLayout, so it draws over the list.
        body.addView(maskContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeaderFilter()
        // Rows with no uid are ignored. gotoUser runs in the view's lifecycle scope, so it is
        // cancelled when the view is destroyed.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.data?.getOrNull(position) ?: return@setOnItemClickListener
            if (item.uid == null) return@setOnItemClickListener
            viewLifecycleOwner.lifecycleScope.launch { gotoUser(item) }
        }
        // The cached unfiltered first page, if any, shows at once, and the loadPage(1) below then
        // replaces it with a fresh reply.
        DiscoverPageDataCache.instance.loadFindGameData()?.let { showPage(it, 1) }
        loadUserGameInfo()
        loadPage(1)
    }

    /** The gender and game chips, then the game-card entry (shown once the cards are known). */
    private fun initHeaderFilter() {
        val bar = filterBar ?: return
        // Chip titles start from the view model's current picks.
        val genderView = DorvoTorFilterView(context).apply { title = filterViewModel.selectedGender().value }
        genderView.setOnClickListener {
            showFilterMaskView(genderView, DorvoTorFilterKt.getGenderData(), HeaderGenderFilterHandler(this, genderView))
        }
        bar.addView(genderView, DorvoTorFilterView.createLayoutParams())
        val gameView = DorvoTorFilterView(context).apply { title = filterViewModel.selectedGame().value }
        gameView.setOnClickListener {
            // The first option has a null key and means no game filter. Each card then adds its
            // cardId as key and its gameName as label, so before the all-cards reply arrives only
            // that first option shows.
            val games = mutableListOf(DorvoTorFilterBean(null, "不限游戏"))
            allGameCardRsp?.cards?.forEach { games.add(DorvoTorFilterBean(it.cardId.toString(), it.gameName ?: "")) }
            showFilterMaskView(gameView, games, HeaderGameFilterHandler(this, gameView))
        }
        bar.addView(gameView, DorvoTorFilterView.createLayoutParams())
        // The entry is hidden here, and loadUserGameInfo reveals it once the user's cards load.
        gameCardEntry = TextView(context).apply {
            text = "游戏名片"
            gravity = Gravity.CENTER_VERTICAL
            visibility = View.GONE
        }
        // The entry is added last, so extra chips inserted at childCount - 1 stay in front of it.
        bar.addView(gameCardEntry)
    }

    /** One chip per extra field of the chosen game (the reply's filterFields); picking one reloads the list. */
    private fun appendHeaderExtraFilter(fields: List<FindGameFilterItem>) {
        val bar = filterBar ?: return
        // The loop runs backward, so removing a child doesn't shift indexes still to be visited.
        for (i in bar.childCount - 1 downTo 0) {
            if (bar.getChildAt(i).tag == EXTRA_FILTER_TAG) bar.removeViewAt(i)
        }
        // Only the names reset for the new game's fields; the picks stored in the config are not
        // cleared here.
        filterViewModel.fieldNames.clear()
        for (field in fields) {
            // Fields without a key get no chip.
            val key = field.fieldKey ?: continue
            filterViewModel.fieldNames[key] = field.fieldName ?: key
            val fv = DorvoTorFilterView(context).apply { tag = EXTRA_FILTER_TAG }
            fv.title = filterViewModel.getTitle(key)
            fv.setHighlight(filterViewModel.getHighlight(key))
            // The first option has a null key and carries the field's name; it stands for no pick
            // on that field.
            val options = mutableListOf(DorvoTorFilterBean(null, field.fieldName ?: key))
            field.options?.forEach { options.add(DorvoTorFilterBean(it, it)) }
            val handler = AppendHeaderExtraFilterHandler(this, key, fv)
            fv.setOnClickListener {
                // After the handler records the pick, the list reloads from page 1.
                showFilterMaskView(fv, options) { picked ->
                    handler(picked)
                    refreshLayout?.let { onRefresh(it) }
                }
            }
            // Each chip is inserted before the last child, which is the game-card entry. For
            // example, with gender, game and entry (3 children), the first extra chip goes to
            // index 2.
            bar.addView(fv, bar.childCount - 1, DorvoTorFilterView.createLayoutParams())
        }
    }

    /** The mask over the list with the filter's options, three a row; a pick closes it and goes to the handler. */
    private fun showFilterMaskView(anchor: DorvoTorFilterView, options: List<DorvoTorFilterBean>, onPick: (List<DorvoTorFilterBean>) -> Unit) {
        val mask = maskContainer ?: return
        val grid = maskList ?: return
        // The anchor chip stays selected while the mask is open, and hideFilterMaskView clears it
        // through the mask's tag.
        anchor.isSelected = true
        // A fresh adapter is built on each opening, bound to this filter's options and onPick.
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) }) {}

            override fun getItemCount(): Int = options.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = options[position].value
                // A pick closes the mask before onPick runs, and onPick receives a one-item list.
                holder.itemView.setOnClickListener {
                    hideFilterMaskView()
                    anchor.isSelected = false
                    onPick(listOf(options[position]))
                }
            }
        }
        ShowFilterMaskVisibleIf1(mask).invoke()
        ShowFilterMaskVisibleIf2(grid).invoke()
        // The anchor is stored on the mask, so closing by a tap outside can unselect it.
        mask.tag = anchor
    }

    private fun hideFilterMaskView() {
        (maskContainer?.tag as? DorvoTorFilterView)?.isSelected = false
        maskContainer?.visibility = View.GONE
    }

    /** The user's game cards and every game's card: fills the game filter and shows the game-card entry. */
    private fun loadUserGameInfo() {
        // Both card requests run on the io scheduler and report on the main thread, and their
        // disposables are handed to addDisposable.
        val api = HttpClient.getInstance().create(HomeMainHostProvider.getHost(), GameCardApi::class.java)
        // A failed reply sets allGameCardRsp to null, so the game chip then offers only the
        // no-game option.
        addDisposable(api.getAllGameCards().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ allGameCardRsp = it.takeIf { rsp -> rsp.isSuccess } },
                { Logger.error(TAG, "all game cards error: $it") }))
        addDisposable(api.getMyGameCards().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                if (!resp.isSuccess) return@subscribe
                val entry = gameCardEntry ?: return@subscribe
                LoadUserGameInfoVisibleIf(entry).invoke().setOnClickListener(GameCardListAction(this, resp).let { action -> View.OnClickListener { action() } })
            }, { Logger.error(TAG, "my game cards error: $it") }))
    }

    /**
     * Both pull-to-refresh and extra-field picks land here: paging resets and page 1 is requested.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        clearPaging()
        loadPage(1)
    }

    fun clearPaging() {
        page = 1
        more = true
    }

    /** While scrolling: the next page once the last rows show. */
    fun refreshList() {
        val manager = listView?.layoutManager as? LinearLayoutManager ?: return
        val count = adapter?.itemCount ?: 0
        // Loads only when no load is running, more remains, the list is non-empty, and the last
        // visible row is within the last three. For example, with 20 rows, position 17 or beyond
        // asks for page + 1.
        if (!loading && more && count > 0 && manager.findLastVisibleItemPosition() >= count - 3) {
            loadPage(page + 1)
        }
    }

    private fun loadPage(wanted: Int) {
        loading = true
        val seq = ++loadSeq
        // The params and the unfiltered flag are captured now, so a filter change during the
        // request doesn't change whether this reply gets cached.
        val params = filterViewModel.request(wanted)
        val unfiltered = filterViewModel.hasNoFilter()
        adapter?.setGameFilter(filterViewModel.selectedGame())
        viewLifecycleOwner.lifecycleScope.launch {
            val res = try {
                // This bridges the callback-style getFindGameList into the coroutine, and a thrown
                // exception becomes null, like a failed reply.
                suspendCoroutineUninterceptedOrReturn<FindGameEntity?> {
                    SmartFlyper.instance.create(DorvoTorApi::class.java).getFindGameList(params, it)
                }
            } catch (e: Exception) {
                null
            }
            // A newer load has started, so this reply is dropped without touching loading or the
            // refresh indicator.
            if (seq != loadSeq) return@launch
            loading = false
            refreshLayout?.finishRefresh()
            // On failure, the rows and paging state stay as they were, so page is still the last
            // shown and the next scroll asks for the same page again.
            if (res == null || !res.isSuccess) {
                Logger.error(TAG, "find game list error: $res")
                return@launch
            }
            // Only an unfiltered first page is cached, and it becomes the tab's initial content
            // the next time the view is created.
            if (wanted == 1 && unfiltered) {
                DiscoverPageDataCache.instance.saveFindGameEntity(res)
            }
            showPage(res, wanted)
        }
    }

    private fun showPage(entity: FindGameEntity, wanted: Int) {
        // page and more follow the shown reply, and refreshList builds its next request from them.
        page = wanted
        more = entity.more
        val rows = entity.data ?: emptyList()
        // Page 1 replaces the rows and rebuilds the extra-field chips from this reply, while later
        // pages only append rows.
        if (wanted == 1) {
            adapter?.setList(rows)
            appendHeaderExtraFilter(entity.filterFields)
        } else {
            adapter?.addData(rows)
        }
    }
}
