/*
 * Builds and keeps current the menu grids of a "me" tab: four 4-column RecyclerViews, each backed
 * by a MeItemAdapter filled from MenuDatasource. onCreateView first wires views, adapters, click
 * handling, the bubble delegate and a UserLicenseApi listener in initView, then attaches
 * MeTabDataViewModel observers and fires the requests in initViewModel. Observers add, remove,
 * replace or red-dot entries, mostly in the main adapter, which is kept sorted by item id. The
 * parent fragment's resume and visibility callbacks re-issue a subset of the requests. Views and
 * adapters live in nullable fields that onDestroyView releases, and the act item's red-dot state
 * persists in MMKV.
 */
package com.yy.mobile.plugin.dreamerhome.me

import audit.AuditConfigProvider
import event.ZennoRioQueueWraKey
import service.ServiceLocator
import statistic.StatisticApi
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flavor.FlavorFuncApi
import com.tencent.mmkv.MMKV
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.recyle.GridSpacingItemDecoration
import com.yy.core.home.bean.UgcEntranceResponse
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.me.action.Go2InviteAction
import com.yy.mobile.plugin.dreamerhome.me.action.LoginCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.MyObbeViaAction
import com.yy.mobile.plugin.dreamerhome.me.action.TeenagerModeCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebParams
import com.yy.mobile.plugin.dreamerhome.me.bubble.MeItemBubbleDelegate
import com.yy.mobile.plugin.dreamerhome.me.items.ItemEntity
import com.yy.mobile.plugin.dreamerhome.me.items.MeItemAdapter
import com.yy.mobile.plugin.dreamerhome.me.items.MenuDatasource
import com.yy.mobile.plugin.dreamerhome.me.repository.BigGodFunEntrance
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.MeTabDataViewModel
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.getCreateRoomUrl
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.hasUgc
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.publess.UserLicenseApi
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.ScreenHelper
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.DimensionHelper

/**
 * Implements BaseFragment.LifeCycleListener so the parent fragment's resume, hide and show
 * callbacks reach it; the registration happens in onCreateView.
 */
class MeItemContentFragment : BaseMainFragment(), BaseFragment.LifeCycleListener {

    companion object {

        /**
         * These ids are also the sort key of the main grid, since sortAndNotifyDataSetChanged
         * orders entries by getId: 203 comes before 205, 206, 208 and 209, and 211 comes last.
         */
        private const val ITEM_ID_FAMILY = 203
        private const val ID_MY_ROOM = 211

        private const val ITEM_ID_WELFARE_CENTER = 205
        private const val ITEM_ID_HUANGSHUJING = 206
        private const val ITEM_ID_ACT = 208
        private const val ITEM_ID_BIG_GOD = 209

        /**
         * KEY_HAS_ACTIVITY names the MMKV instance. Inside it, LOCAL_ACTIVITY_ID holds the last
         * seen actId, and a key equal to an actId as text holds whether that act's red dot still
         * shows.
         */
        private const val KEY_HAS_ACTIVITY = "KEY_ME_TAB"
        private const val LOCAL_ACTIVITY_ID = "KEY_ACTIVITY_ID"
    }

    /**
     * recyclerView1 shows mainItemAdapter, the grid that most observers change; recyclerView2
     * shows the second group and recyclerView3 the big-god group.
     */
    private var recyclerView1: RecyclerView? = null
    private var recyclerView2: RecyclerView? = null
    private var recyclerView3: RecyclerView? = null

    private var bigGodContainer: ViewGroup? = null

    private var welfareCenterBubble: View? = null

    private var viewModel: MeTabDataViewModel? = null

    private var mainItemAdapter: MeItemAdapter? = null
    private var secondItemAdapter: MeItemAdapter? = null
    private var bigGodAdapter: MeItemAdapter? = null

    private var privilegeRecycler: RecyclerView? = null
    private var privilegeContainer: ViewGroup? = null
    private var privilegeAdapter: MeItemAdapter? = null

    /**
     * Latest modules passed to setBigGodData; reportTaskRunnable reads them when it runs 2 s
     * later.
     */
    private var bigGodModules: List<BigGodFunEntrance.EntranceModule>? = null

    private var bubbleDelegate: MeItemBubbleDelegate? = null


    /**
     * Called by UserLicenseApi once its config is ready. Posting to the view runs the refresh on
     * the main thread after layout; if the view is already gone, nothing is posted.
     */
    private val mVoiceNobleListener: () -> Unit = {
        Logger.info("MeItemContentFragment", "VoiceNobleConfig ready, refresh privilege group")
        view?.post { refreshPrivilegeGroup() }
    }

    /**
     * setBigGodData removes and re-posts this runnable, so rapid updates send a single show report
     * for the last module list.
     */
    private val reportTaskRunnable = Runnable {
        bigGodModules?.let { doWellatoShowReport(it) }
    }

    /**
     * Each match is removed and the method then calls itself, so the search starts over until no
     * ITEM_ID_BIG_GOD entry is left in either the main or the big-god adapter, duplicates
     * included.
     */
    private fun removeBigGodItemIfNeed() {
        mainItemAdapter?.getItems()?.find { it.getId() == ITEM_ID_BIG_GOD }
            ?.let {
                mainItemAdapter?.remove(it)
                removeBigGodItemIfNeed()
            }
        bigGodAdapter?.getItems()?.find { it.getId() == ITEM_ID_BIG_GOD }
            ?.let {
                bigGodAdapter?.remove(it)
                removeBigGodItemIfNeed()
            }
    }

    /**
     * Same removal, but an adapter with no matching entry still gets notifyDataSetChanged, so both
     * grids redraw even when nothing is removed.
     */
    private fun removeBigGodItemIfNeedAndUpdate() {
        mainItemAdapter?.getItems()?.find { it.getId() == ITEM_ID_BIG_GOD }
            ?.let {
                mainItemAdapter?.remove(it)
                removeBigGodItemIfNeed()
            }
            ?: mainItemAdapter?.notifyDataSetChanged()

        bigGodAdapter?.getItems()?.find { it.getId() == ITEM_ID_BIG_GOD }
            ?.let {
                bigGodAdapter?.remove(it)
                removeBigGodItemIfNeed()
            }
            ?: bigGodAdapter?.notifyDataSetChanged()
    }

    /**
     * Touches only the main adapter and does nothing when the id is absent. After a removal, the
     * bubble is moved 200 ms later, once the grid has re-laid out, and any bubble for that id is
     * dismissed.
     */
    private fun removeItem(id: Int) {
        mainItemAdapter?.getItems()?.find { it.getId() == id }
            ?.let {
                mainItemAdapter?.remove(it)


                view?.postDelayed({
                    repositionWelfareCenterBubble()
                }, 200)

                bubbleDelegate?.dismissBubble(id)
            }
    }

    /**
     * Anchors the welfare-center bubble to that item's cell. The top is the cell top plus the
     * bubble height plus 30 dp. The left centres the bubble on the cell, shifted 15 dp: with a
     * cell left of 100, width 200, bubble width 80 and 15 dp as 45 px, the result is 100+45+100-40
     * = 205. The bubble is unchanged when the cell view is not found.
     */
    private fun repositionWelfareCenterBubble() {
        if (welfareCenterBubble == null || !checkActivityValid()) return
        Logger.info("MeItemContentFragment", "repositioningWelfareCenterBubble")
        val itemView = getWelfareCenterView()
        itemView?.let { view ->
            val params = (welfareCenterBubble?.layoutParams as? ViewGroup.MarginLayoutParams)
            params?.topMargin = view.top + welfareCenterBubble!!.height + DimensionHelper.dpToPx(30).toInt()
            params?.leftMargin = (view.left +
                    DimensionHelper.dpToPx(15).toInt() +
                    view.width.times(0.5).toInt() -
                    welfareCenterBubble!!.width.times(0.5).toInt())
            welfareCenterBubble?.layoutParams = params
        }
    }

    /**
     * A master's modules replace the big-god adapter's list and are shown in recyclerView3.
     * Otherwise the old big-god entries leave the main grid and the new ones are merged into it
     * through addItems.
     */
    private fun setBigGodData(modules: List<BigGodFunEntrance.EntranceModule>, isMaster: Boolean) {
        bigGodModules = modules

        if (isMaster) {
            bigGodAdapter?.setList(MenuDatasource(requireContext()).getBigGodItem(modules))
            bigGodAdapter?.notifyDataSetChanged()
        } else {
            removeBigGodItemIfNeed()
            addItems(MenuDatasource(requireContext()).getBigGodItem(modules))
        }

        view?.removeCallbacks(reportTaskRunnable)
        view?.postDelayed(reportTaskRunnable, 2000L)
    }

    /**
     * Sorts the main list in place by id ascending, skipping lists of zero or one entries, and
     * redraws it all. Cell positions may shift, so the bubble is repositioned 200 ms later.
     */
    private fun sortAndNotifyDataSetChanged() {
        mainItemAdapter?.data?.takeIf { it.size > 1 }?.sortBy { it.getId() }
        mainItemAdapter?.notifyDataSetChanged()

        view?.postDelayed({
            repositionWelfareCenterBubble()
        }, 200)
    }

    private fun updateItemRed(id: Int, isShow: Boolean) {
        // 208 equals ITEM_ID_ACT, so changes to the act red dot are also posted as
        // ZennoRioQueueWraKey.
        if (id == 208) {
            EventBus.getDefault().post(ZennoRioQueueWraKey(isShow))
        }
        // Only the first entry with the id changes. If the adapter is gone, the index is null and
        // -1 is passed to notifyItemChanged.
        mainItemAdapter?.data?.find { it.getId() == id }?.apply {
            this.setShowRed(isShow)
            mainItemAdapter?.data?.indexOf(this).apply {
                mainItemAdapter?.notifyItemChanged(this ?: -1)
            }
        }
    }

    /**
     * The lookup uses the id argument, not item's own id. With no match, the item is appended and
     * the list re-sorted. With a match, the last matching index is overwritten only when replace
     * is true; otherwise the existing entry stays as is.
     */
    private fun addItemToAdapter(item: ItemEntity, id: Int, replace: Boolean = false) {
        val itemInList = mainItemAdapter?.data?.withIndex()?.findLast { it.value.getId() == id }
        if (itemInList == null) {
            mainItemAdapter?.data?.add(item)
            sortAndNotifyDataSetChanged()
        }

        itemInList ?: return

        if (replace) {
            mainItemAdapter?.setData(itemInList.index, item)
        }
    }

    /**
     * All-or-nothing merge: if any id in list is already in the main grid, none are added. An
     * empty list adds nothing but still re-sorts and notifies.
     */
    private fun addItems(list: List<ItemEntity>) {
        var isExist = false
        list.forEach {
            mainItemAdapter?.getItems()?.find {item -> item.getId() == it.getId() }?.let { isExist = true }
        }


        if (!isExist) {
            list.forEach {
                mainItemAdapter?.data?.add(it)
            }

            sortAndNotifyDataSetChanged()
        }
    }

    /**
     * Picks the event id from the clicked item's title; titles outside these four send no event.
     */
    private fun doWellatoClickReport(data: ItemEntity) {
        when (data.getTitle()) {
            "成为大神" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135959", "n2212")
            "组队记录" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135958", "n2212")
            "我的技能" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135956", "n2212")
            "大神分" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135957", "n2212")
        }
    }

    /**
     * Same title match as the click report, but each module name maps to its own show-event id.
     */
    private fun doWellatoShowReport(list: List<BigGodFunEntrance.EntranceModule>) {
        list.forEach { item ->
            when (item.name) {
                "成为大神" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135955", "n2212")
                "组队记录" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135960", "n2212")
                "我的技能" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135962", "n2212")
                "大神分" -> ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60135961", "n2212")
            }
        }
    }

    /**
     * Resolves an item id to its cell view for the bubble delegate, or null when the id is absent.
     * getChildAt counts the views currently attached, so the view equals the item's cell when the
     * first attached child is adapter position 0.
     */
    private fun getMenuItemViewInItemAdapter(id: Int): View? {
        val itemEntity = mainItemAdapter?.getItems()?.find { it.getId() == id }
        val position = itemEntity?.let { mainItemAdapter?.getItemPosition(it) }
        if (position != null && position >= 0) {
            return recyclerView1?.getChildAt(position)
        }
        return null
    }

    /**
     * Same lookup as getMenuItemViewInItemAdapter, fixed to ITEM_ID_WELFARE_CENTER, for placing
     * the welfare-center bubble.
     */
    private fun getWelfareCenterView(): View? {
        val itemEntity = mainItemAdapter?.getItems()?.find { it.getId() == ITEM_ID_WELFARE_CENTER }
        val position   = itemEntity?.let { mainItemAdapter?.getItemPosition(it) }
        if (position != null && position >= 0) {
            return recyclerView1?.getChildAt(position)
        }

        return null
    }

    private fun initView(rootView: View) {
        recyclerView1 = rootView.findViewById(R.id.rv1)
        recyclerView2 = rootView.findViewById(R.id.rv2)
        recyclerView3 = rootView.findViewById(R.id.rv3)

        bigGodContainer = rootView.findViewById(R.id.ll_item3)

        welfareCenterBubble = rootView.findViewById(R.id.mBubbleLayout)

        val gridLayoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        // Four columns across the screen less 30 dp: a 1080 px screen with 30 dp as 90 px gives
        // 990 / 4, about 247 px per item.
        val itemWidth = (ScreenHelper.getInstance().screenWidth - DimensionHelper.dpToPx(30)) / 4
        Logger.info("MeItemContentBubble", "itemWidth   = $itemWidth")

        recyclerView1?.layoutManager = gridLayoutManager

        mainItemAdapter = MeItemAdapter(MenuDatasource(requireContext()).getItemGroupOne(), itemWidth)
            .also { itemAdapter ->
                setItemClickListener(itemAdapter)
            }

        // onChanged fires on notifyDataSetChanged but not on item-level notifies, so the bubble
        // delegate rechecks its anchors after whole-list updates such as sorting.
        mainItemAdapter?.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                bubbleDelegate?.checkPositionChange()
            }
        })
        recyclerView1?.adapter = mainItemAdapter
        recyclerView1?.itemAnimator = null

        recyclerView1?.addItemDecoration(GridSpacingItemDecoration(DimensionHelper.dpToPx(13).toInt(), 0, false))

        recyclerView2?.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        secondItemAdapter = MeItemAdapter(MenuDatasource(requireContext()).getItemGroupTwo(), itemWidth)
            .also { itemAdapter ->
                setItemClickListener(itemAdapter)
            }

        recyclerView2?.addItemDecoration(GridSpacingItemDecoration(DimensionHelper.dpToPx(13).toInt(), 0, false))
        recyclerView2?.adapter = secondItemAdapter

        privilegeRecycler = rootView.findViewById(R.id.rv_privilege)
        privilegeContainer = rootView.findViewById(R.id.ll_item_privilege)
        val privilegeItems = MenuDatasource(requireContext()).getItemGroupPrivilege()
        Logger.info("MeItemContentFragment", "initView: privilegeItems size=${privilegeItems.size}")
        // An adapter is created only when the group has items. Otherwise privilegeAdapter stays
        // null, which refreshPrivilegeGroup later checks to build it on first data.
        if (privilegeItems.isNotEmpty()) {
            privilegeContainer?.visibility = View.VISIBLE
            privilegeRecycler?.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
            privilegeAdapter = MeItemAdapter(privilegeItems, itemWidth).also { setItemClickListener(it) }
            privilegeRecycler?.addItemDecoration(GridSpacingItemDecoration(DimensionHelper.dpToPx(13).toInt(), 0, false))
            privilegeRecycler?.adapter = privilegeAdapter
        } else {
            Logger.info("MeItemContentFragment", "initView: privilege group is empty, keep GONE")
        }

        recyclerView3?.addItemDecoration(GridSpacingItemDecoration(DimensionHelper.dpToPx(13).toInt(), 0, false))
        recyclerView3?.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        // Starts from getBigGodItem(null); setBigGodData replaces the list when master data
        // arrives.
        bigGodAdapter = MeItemAdapter(MenuDatasource(requireContext()).getBigGodItem(null), itemWidth)
            .also { itemAdapter ->
                setItemClickListener(itemAdapter)
            }
        recyclerView3?.adapter = bigGodAdapter

        // The bubble delegate exists only if the layout has cl_me_tab. It gets a lookup from item
        // id to cell view and a callback that sets an item's red dot, and it registers at once.
        // activity!! throws if the fragment has no activity.
        rootView.findViewById<ConstraintLayout>(R.id.cl_me_tab)?.let {
            MeItemBubbleDelegate(
                activity!!,
                activity!!,
                it, { getMenuItemViewInItemAdapter(it) },
                { id, red ->
                    updateItemRed(id, red)
                }).also { delegate -> bubbleDelegate = delegate }.registerListener()
        }

        // Registered once per created view and removed in onDestroyView, so a new view does not
        // stack listeners.
        UserLicenseApi.addListener(mVoiceNobleListener)
        Logger.info("MeItemContentFragment", "initView: registered VoiceNobleConfig listener")
    }

    private fun initViewModel() {
        // The ViewModel is scoped to the activity and created on the first call. Observers are
        // attached to the current view lifecycle on every call, and the fetches below run too.
        if (viewModel == null) {
            viewModel = ViewModelProvider(
                    requireActivity(),
                    RxAndroidViewModelFactory.createFactory(requireActivity().application)
                    ).get(MeTabDataViewModel::class.java)
        }
        run {


            // The love-cash observer is attached only when FlavorFuncApi is available, reports
            // isSupportCitrine, and the mask type is not ZW; true adds the item, false removes it.
            DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.also {
                if (it.isSupportCitrine && EnvironmentHelper.getMaskType() != MaskType.ZW) {
                    viewModel?.getLoveCashState()?.observe(viewLifecycleOwner, {
                        Logger.info("MeItemContentFragment", "love cash entrance: $it")
                        if (it) {
                            addItemToAdapter(MenuDatasource(requireActivity()).getHuangshuijingItem(), ITEM_ID_HUANGSHUJING)
                        } else {
                            removeItem(ITEM_ID_HUANGSHUJING)
                        }
                    })
                }
            }


            DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.also {
                if (it.isSupportFamilySquare) {

                    // first decides whether to show the family entry; second feeds getFamilyItem.
                    // replace = true makes a later value overwrite the existing entry.
                    viewModel?.getFamilySquareState()?.observe(viewLifecycleOwner, {
                        Logger.info("MeItemContentFragment", "familySquareState: $it")
                        if (it.first) {
                            addItemToAdapter(MenuDatasource(requireContext()).getFamilyItem(
                                    it.second), ITEM_ID_FAMILY, replace = true)
                        } else {
                            removeItem(ITEM_ID_FAMILY)
                        }
                    })
                }
            }


            // The welfare-center red dot asks to show while today's sign-in is not done; a null
            // state asks for no dot. refreshSignState may still suppress it.
            viewModel?.getSignTaskState()?.observe(viewLifecycleOwner, {
                if (it != null) {
                    refreshSignState(!it.todaySignIn)
                } else {
                    refreshSignState(false)
                }
            })

            // Only a true value flags the bubble as showable in MenuDatasource, and
            // refreshSignState reads that flag to hold back the red dot. Here the bubble view is
            // hidden only, never made visible.
            viewModel?.getWelfareCenterState()?.observe(viewLifecycleOwner, {
                Logger.info("MeItemContentFragment", "welfareCenterState: $it")
                MenuDatasource.setShowWelfareCenterBubble(it == true)
                if (it != true) {
                    welfareCenterBubble?.visibility = View.GONE
                }
            })

            viewModel?.getBigGodModule()?.observe(viewLifecycleOwner, {
                Logger.info("MeItemContentFragment", "bigGodModule: $it")
                // No data or no modules: big-god entries leave both grids and the container hides.
                if (it == null || it.modules.isNullOrEmpty()) {
                    removeBigGodItemIfNeedAndUpdate()
                    bigGodContainer?.visibility = View.GONE
                } else if (it.master) {
                    removeBigGodItemIfNeedAndUpdate()
                    bigGodContainer?.visibility  = View.VISIBLE
                    setBigGodData(it.modules!!, true)
                } else {
                    // Not master: the modules join the main grid and the separate container stays
                    // hidden.
                    setBigGodData(it.modules!!, false)
                    bigGodContainer?.visibility = View.GONE
                }
            })

            viewModel?.getInviteEntranceState()?.observe(viewLifecycleOwner, { data ->
                Logger.info("MeItemContentFragment", "inviteEntrance: $data")
                val mmkv = MMKV.mmkvWithID(KEY_HAS_ACTIVITY)
                if (data?.open == true) {
                    // The click callback marks this actId as seen under its own key, clears the
                    // red dot and sends a statistic. A null url or icon becomes an empty string.
                    val item = ItemEntity(
                            0,
                            title = data.name,
                            action = Go2InviteAction.getAction(data.url ?: "", callback = {
                                mmkv.putBoolean(data.actId.toString(), false).apply()
                                updateItemRed(ITEM_ID_ACT, false)
                                ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("60136527", "n2212")
                            }),
                            id = ITEM_ID_ACT,
                            iconUrl  = data.icon ?: ""
                    )

                    addItemToAdapter(item, ITEM_ID_ACT, false)

                    // actId 0 clears the stored activity; a new actId shows the red dot again
                    val localActId = mmkv.getLong(LOCAL_ACTIVITY_ID, 0)
                    if (data.actId == 0L) {
                        mmkv.remove(LOCAL_ACTIVITY_ID).apply()
                        mmkv.remove(localActId.toString()).apply()
                        updateItemRed(ITEM_ID_ACT, false)
                    } else if (localActId != data.actId) {
                        mmkv.remove(localActId.toString()).apply()
                        mmkv.putLong(LOCAL_ACTIVITY_ID, data.actId ?: 0).apply()
                        updateItemRed(ITEM_ID_ACT, true)
                    } else {
                        // Same act as stored: the dot follows its saved flag, defaulting to true
                        // until the item is clicked.
                        updateItemRed(ITEM_ID_ACT, mmkv.getBoolean(localActId.toString(), true))
                    }
                } else {
                    removeItem(ITEM_ID_ACT)
                }
            })

            viewModel?.getHasObbeViaEntranceState()?.observe(viewLifecycleOwner, {
                Logger.info("MeItemContentFragment", "hasObbeViaEntranceState->${it}")
                refreshObbeViaItemState(it)
            })

        }
        // Fired after the observers are attached, so each result lands in a registered observer.
        viewModel?.reqSignState()
        viewModel?.reqBigGodEntrance()
        viewModel?.queryWelfareCenterState()
        viewModel?.queryInviteEntranceState()
        viewModel?.getMyUgc4Entrance()
        viewModel?.reqLoveCashEntrance()
        viewModel?.reqFamilySquareEntrance()
        viewModel?.reqMeTabBubble()
        viewModel?.reqVoiceCashEntrance()

    }

    /**
     * Rebuilds the privilege group from MenuDatasource. It returns when the fragment has no
     * context, creates the adapter if initView found no items, replaces the list otherwise, and
     * hides the container when the group is empty.
     */
    private fun refreshPrivilegeGroup() {
        val ctx = context ?: return
        val privilegeItems = MenuDatasource(ctx).getItemGroupPrivilege()
        Logger.info("MeItemContentFragment", "refreshPrivilegeGroup: size=${privilegeItems.size}, adapterExists=${privilegeAdapter != null}")
        if (privilegeItems.isNotEmpty()) {
            privilegeContainer?.visibility = View.VISIBLE
            val adapter = privilegeAdapter
            if (adapter == null) {
                val itemWidth = (ScreenHelper.getInstance().screenWidth - DimensionHelper.dpToPx(30)) / 4
                privilegeRecycler?.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
                privilegeAdapter = MeItemAdapter(privilegeItems, itemWidth).also { setItemClickListener(it) }
                privilegeRecycler?.addItemDecoration(GridSpacingItemDecoration(DimensionHelper.dpToPx(13).toInt(), 0, false))
                privilegeRecycler?.adapter = privilegeAdapter
                Logger.info("MeItemContentFragment", "refreshPrivilegeGroup: adapter created")
            } else {
                adapter.setList(privilegeItems)
                privilegeAdapter?.notifyDataSetChanged()
                Logger.info("MeItemContentFragment", "refreshPrivilegeGroup: adapter data updated")
            }
        } else {
            privilegeContainer?.visibility = View.GONE
            Logger.info("MeItemContentFragment", "refreshPrivilegeGroup: privilege group is empty, hide")
        }
    }

    /**
     * The dot shows only when isShow is true, the welfare center was not clicked, and the bubble
     * is not flagged: isShow true with the bubble flagged yields no dot. The notify runs only for
     * an index in [0, itemCount).
     */
    private fun refreshSignState(isShow: Boolean) {
        mainItemAdapter?.data?.find { it.getId() == ITEM_ID_WELFARE_CENTER }
            ?.apply {
                setShowRed(isShow && MenuDatasource.isWelfareCenterClicked().not() && MenuDatasource.isShowWelfareCenterBubble().not())
            }?.let { mainItemAdapter?.data?.indexOf(it) }
            ?.takeIf { it > -1 }
            ?.takeIf { it < mainItemAdapter?.itemCount ?: 0 }
            ?.let { mainItemAdapter?.notifyItemChanged(it)}
    }

    /**
     * With a UGC entry, the ID_MY_ROOM item gets the str_mine_room title and a login, then
     * teenager-mode, then MyObbeViaAction chain. Without one, it gets str_create_mine_room and a
     * web page from getCreateRoomUrl, using the real-name switch with false as default. Both paths
     * send event 60140605, with etrn_ste 2 or 1.
     */
    private fun refreshObbeViaItemState(ugcResp: UgcEntranceResponse?) {
        val obbeViaItem = mainItemAdapter?.data?.find { it.getId() == ID_MY_ROOM }
        val obbeViaIndex = mainItemAdapter?.data?.indexOf(obbeViaItem)
        if (obbeViaItem != null && ugcResp != null) {
            obbeViaItem.setAction(if (ugcResp.hasUgc()) {
                obbeViaItem.setTitle(context?.resources?.getString(R.string.str_mine_room))
                LoginCheckAction(
                        TeenagerModeCheckAction(
                                MyObbeViaAction(ugcResp.data).apply {
                                    setOutAction {
                                        ServiceLocator.get(StatisticApi::class.java)
                                            ?.sendEventStatistic("60140605", "n2212", mapOf("etrn_ste" to "2", "exp_scene" to "1"))
                                    }
                                }
                        ))
            } else {
                val config = ServiceLocator.get(AuditConfigProvider::class.java)?.getZWSwitchConfig()
                obbeViaItem.setTitle(context?.resources?.getString(R.string.str_create_mine_room))
                LoginCheckAction(
                        TeenagerModeCheckAction(
                                WebAction(WebParams(getCreateRoomUrl(config?.isRealNameSwitch ?: false, 1))
                                        .hasTitle(false))
                                        .apply {
                                            setCaller {
                                                ServiceLocator.get(StatisticApi::class.java)
                                                        ?.sendEventStatistic("60140605", "n2212", mapOf("etrn_ste" to "1", "exp_scene" to "1"))
                                            }
                                        }
                                )
                )
            })
        }

        Logger.debug("MeItemContentFragment", "refreshObbeViaItemState obbeViaIndex=${obbeViaIndex},obbeViaItem=${obbeViaItem}")

        // Runs even when the response was null. An absent item gives index -1, which the range
        // check skips.
        obbeViaIndex?.takeIf { it > -1 }
                     ?.takeIf { it < mainItemAdapter?.itemCount ?: 0 }
                     ?.let { mainItemAdapter?.notifyItemChanged(it) }
    }

    /**
     * A click runs the item's action with the activity, sends the click report, and lets the
     * bubble delegate store and dismiss that id's red dot. It returns the same adapter, so it can
     * be used inside also.
     */
    private fun setItemClickListener(itemAdapter: MeItemAdapter) = itemAdapter.also {
        it.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as ItemEntity)
                .also { data ->
                    activity?.let { activity -> data.getAction()?.performAction(activity) }
                    doWellatoClickReport(data)
                    bubbleDelegate?.saveRedDotAndDismiss(data.getId())
                }
        }
    }

    override fun onAttached(fragment: BaseFragment?) {

    }

    // the layout is inflated with the container's layout params
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToRoot false, inflate returns the layout root, so initView searches it.
        val view: View = inflater.inflate(R.layout.fragment_me_content_items, container, false)

        // initView must run first: the observers and click handlers act on the adapters and bubble
        // delegate it creates.
        initView(view)
        initViewModel()


        (parentFragment as? BaseFragment)?.setInstanceLifeCycleListener(this)

        return view
    }

    /**
     * Undoes initView: it drops the license listener, frees the four adapters and unregisters the
     * bubble delegate. The fields keep their references until the next onCreateView reassigns
     * them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        UserLicenseApi.removeListener(mVoiceNobleListener)
        Logger.info("MeItemContentFragment", "onDestroyView: unregistered VoiceNobleConfig listener")

        mainItemAdapter?.free()
        secondItemAdapter?.free()
        bigGodAdapter?.free()
        privilegeAdapter?.free()
        bubbleDelegate?.unregisterListener()
    }

    override fun onDestroyed(fragment: BaseFragment?) {

    }

    override fun onDetached(fragment: BaseFragment?) {
    }

    /**
     * On becoming visible, it re-requests the entries that can change between visits. The bubble
     * delegate is told of every change, hide or show.
     */
    override fun onHiddenChanged(fragment: BaseFragment?, hidden: Boolean) {
        Logger.debug("MeItemContentFragment", "onHiddenChanged: " + hidden)
        if (hidden == false) {
            viewModel?.queryInviteEntranceState()
            viewModel?.getMyUgc4Entrance()
            viewModel?.reqLoveCashEntrance()
            viewModel?.reqFamilySquareEntrance()
            viewModel?.reqMeTabBubble()
            viewModel?.reqVoiceCashEntrance()
        }
        bubbleDelegate?.onHiddenChanged(hidden)
    }

    override fun onPaused(fragment: BaseFragment?) {
        Logger.debug("MeItemContentFragment", "onPaused")
    }

    /**
     * Each parent resume refreshes the sign state, the UGC entry, love cash and voice cash; the
     * other entries refresh only on becoming visible or on view creation.
     */
    override fun onResumed(fragment: BaseFragment?) {
        Logger.debug("MeItemContentFragment", ": onResumed ...")
        viewModel?.reqSignState()
        viewModel?.getMyUgc4Entrance()
        viewModel?.reqLoveCashEntrance()
        viewModel?.reqVoiceCashEntrance()
    }

    override fun onSelectChanged(fragment: BaseFragment?, selected: Boolean) {

    }

    override fun onStoped(fragment: BaseFragment?) {
        Logger.debug("MeItemContentFragment", "onStoped")
    }
}
