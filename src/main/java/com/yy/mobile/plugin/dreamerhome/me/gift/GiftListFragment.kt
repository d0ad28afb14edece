/*
 * Shows a user's received gifts in a four-column grid filled from a gift-wall HTTP API.
 * onViewCreated first reads the target uid and nested-scroll flag from arguments and sets up grid
 * spacing. It then requests the gift wall for the param set at currentIndex and subscribes to tab
 * reselect events. A successful response appends its gifts to the adapter and advances
 * currentIndex, and a footer is added once every param set has answered. An empty view replaces
 * the grid when there is no network, on an error, or when the first result is empty.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import scroll.NestedScrollingListener

import statistic.IStatisticCore

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.common.http.HttpClient
import com.yy.core.consts.Env
import com.yy.core.event.ProfileTabReSelectEvent
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftTypeAdapterNew
import com.yy.mobile.plugin.dreamerhome.me.gift.api.GiftWallApi
import com.yy.mobile.plugin.dreamerhome.me.gift.api.GiftWallHostProvider
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.AppidType
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.CurrencyType
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftReqParam
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftWallRsp
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.ImageLoader
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.gift_receive_list_layout.*

import kotlin.math.roundToInt

/**
 * Implements NestedScrollingListener so a host can switch the grid's nested scrolling on or off
 * and reset it to the top.
 */
class GiftListFragment : BaseMainFragment(), NestedScrollingListener {
    /**
     * Uid whose gift wall is requested. It stays 0 until initView reads it from arguments, and
     * report compares it with the logged-in uid.
     */
    private var currentUid: Long = 0

    /**
     * Kept so the reselect handler can read the first visible position; it is null until initView
     * runs.
     */
    private var layoutManager: GridLayoutManager? = null
    private var adapter = com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftTypeAdapterNew()
    /**
     * One request parameter set per request, and currentIndex points at the next one to send. With
     * the single entry here, the first success moves currentIndex to 1.
     */
    private val paramList = mutableListOf(
        GiftReqParam(
            AppidType.Peiwan.appidType,
            CurrencyType.Jinzuan.currencyType
        )
    )
    private var currentIndex = 0
    /**
     * This default is replaced in initView by the argument value, which is false when the key is
     * absent; onNestedScrollingEnabled also updates it.
     */
    private var nestedScrollEnabled = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.gift_receive_list_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first so the adapter is attached and currentUid is read before the
        // request uses it.
        initView()
        getDataReal()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initListener() {
        add(
            EventBus.get().observeEvent(ProfileTabReSelectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe { event: ProfileTabReSelectEvent ->
                    if (event.idType == 2) {
                        // Only reselect events with idType 2 send the report and scroll to the
                        // top; other ids are ignored.
                        report()
                        val firstVisiPos =
                            layoutManager?.findFirstVisibleItemPosition()
                        Logger.d("GiftListFragment", "GiftListFragment..." + event + "  firstVisiPos=" + firstVisiPos)
                        // Scrolls only when there is content, and the null check covers a view
                        // that is no longer present.
                        if (adapter.itemCount > 0 && (recycle_view != null)) {
                            recycle_view.smoothScrollToPosition(0)
                        }
                    }
                })
    }

    private fun initView() {
        val dataBundle = arguments
        if (dataBundle != null) {
            // A missing key yields false, so nested scrolling stays off unless the caller enables
            // it.
            nestedScrollEnabled = dataBundle.getBoolean(KEY_NESTED_SCROLL_ENABLE, false)
        }
        if (dataBundle != null) {
            // A missing key yields 0.
            currentUid = dataBundle.getLong("gift_key_uid")
            Logger.d("GiftListFragment", "mCurrentUid=$currentUid")
        }
        // Without a context the width is 0, which makes itemOffset negative.
        val width = context?.resources?.displayMetrics?.widthPixels ?: 0
        // Splits the width left after the items' 254dp into six equal side offsets. For example,
        // if dp(254) is 762 on a 1080-pixel screen, itemOffset is 318 / 6 = 53.
        val itemOffset = ((width - ImageLoader.dp(254)) / 6).roundToInt()
        // Padding plus item offset equals dp(27), so the outer columns sit 27dp from the edge.
        // With dp(27) = 81 and itemOffset 53, the padding is 28.
        val spanCountPadding = (ImageLoader.dp(27) - itemOffset).roundToInt()
        recycle_view?.setPadding(spanCountPadding, 0, spanCountPadding, 0)
        recycle_view?.adapter = adapter
        layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Gift items take one of four spans, and any other item type fills the whole
                    // row.
                    return if (adapter.getItem(position) is GiftInfo) 1 else 4
                }
            }
        }

        recycle_view?.layoutManager = layoutManager
        recycle_view?.setNestedScrollingEnabled(nestedScrollEnabled)
        recycle_view?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val item = adapter.getItem(childAdapterPosition)
                // Side offsets apply to every item; only gifts get the 24dp bottom gap.
                outRect.left = itemOffset
                outRect.right = itemOffset
                if (item is GiftInfo) {
                    outRect.bottom = ImageLoader.dp(24).toInt()
                }
            }
        })
    }

    private fun getDataReal() {
        Logger.d("GiftListFragment", "uriSetting =" + Env.getInstance().uriSetting)
        // With no network it shows the message and returns without sending a request.
        if (!ActivityUtil.checkNet(context)) {
            val s = getString(R.string.page_no_network)
            showErrorUi(s)
            return
        }
        val yyuid = currentUid
        // Stops once every param set has been requested; in that case only a log line is written.
        if (paramList.size > 0 && currentIndex < paramList.size) {
            val param = paramList[currentIndex]
            Logger.d("GiftListFragment", "getDataReal start request")
            // The request runs on the io scheduler and delivers on the main thread.
            // onTerminateDetach drops the callback references once the stream ends.
            val disposable = HttpClient.getInstance()
                .get(
                    GiftWallHostProvider.getInstance().getHostUri(),
                    GiftWallApi::class.java
                )
                .getGiftWall(param.appid, yyuid, param.currencyType)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { rsp: GiftWallRsp ->
                        Logger.i("GiftListFragment", "getGiftWall uid=$yyuid rsp=$rsp")
                        appendGiftWallRsp(rsp)
                        // currentIndex advances only on success. When it reaches paramList.size,
                        // all sets have answered and the footer is appended.
                        if (++currentIndex >= paramList.size) {
                            adapter.appendFooter()
                            // Footer View
                        }
                    },
                    { er: Throwable ->
                        Logger.e("GiftListFragment", "getGiftWall error=" + er.message)
                        // Every error shows the same empty message, whatever currentIndex is.
                        showErrorUi("咦～什么也没有查到")
                    })
            add(disposable)
        } else {
            Logger.d(
                "GiftListFragment",
                "getDataReal else mParamList.size:" + paramList.size + "mCurrentIndex:" + currentIndex
            )
        }
    }

    private fun appendGiftWallRsp(giftWallRsp: GiftWallRsp) {
        // A response counts as data only when code is 1 and the list is non-empty.
        var hasData = giftWallRsp.code == 1 && giftWallRsp.data?.isNotEmpty() == true
        // currentIndex is still this response's index here. An empty result shows the empty view
        // only for the first set, so later empty results leave the list visible.
        if (currentIndex == 0 && !hasData) {
            showErrorUi("咦～什么也没有查到")
        }
        if (hasData) {
            adapter.appendData(giftWallRsp.data ?: arrayListOf())
            hideErrorUi()
        }
    }

    private fun showErrorUi(error: String) {
        empty_view?.visibility = View.VISIBLE
        tv_empty?.text = error
    }

    private fun hideErrorUi() {
        empty_view?.visibility = View.GONE
    }

    override fun onNestedScrollingEnabled(enable: Boolean) {
        // Applied to the live view only while the fragment is added. The flag is stored either
        // way, but initView overwrites it from arguments if the view is created later.
        if (isAdded) {
            recycle_view?.setNestedScrollingEnabled(enable)
            recycle_view?.scrollToPosition(0)
        }
        nestedScrollEnabled = enable
        Logger.d("GiftListFragment", "onNestedScrollingEnabled $isAdded $enable")
    }

    private fun report() {
        val params = LinkedHashMap<String, String?>()
        // The value is 1 when the shown uid is the logged-in user and 2 otherwise.
        params["is_ownr_user"] = if (currentUid == LoginManager.getUid()) "1" else "2"
        // Sends nothing when no statistic core is returned.
        CoreManager.requireCoreApi(IStatisticCore::class.java)?.sendEventStatistic(
            "10410",
            "0046",
            params
        )
    }

    companion object {
        private const val KEY_NESTED_SCROLL_ENABLE = "nested_scroll_enable"
    }
}
