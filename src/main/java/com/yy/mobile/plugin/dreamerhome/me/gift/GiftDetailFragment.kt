/*
 * Shows a full-screen dialog holding a horizontal, snapping carousel of gift cards taken from the
 * fragment arguments. onActivityCreated runs initView, initData, initListener and report in that
 * order. initView builds the adapter, layout manager, spacing decoration, snap helper and scroll
 * listener, and initData then fills the list and scrolls to the requested card. While scrolling,
 * cards shrink vertically by their distance from the screen centre, and the last horizontal delta
 * is kept in changeX. Each settle schedules delayedRunnable, which reads that delta to show a hint
 * toast or wrap back to the first card.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import statistic.StatisticApi

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.recyle.SafeLinearLayoutManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftDetailAdapter
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.DreamerBasePopupComponent
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.garvato.core.CoreManager

import kotlin.math.abs
import kotlin.math.min

class GiftDetailFragment : DreamerBasePopupComponent() {

    /**
     * Created in initView and null before it runs, so every use goes through a safe call.
     */
    var adapter : GiftDetailAdapter? = null
        private set
    private var layoutManager : SafeLinearLayoutManager? = null
    /**
     * Last dx seen by onScrolled. It stays 0 when a drag moved nothing since delayedRunnable last
     * reset it, which is how a swipe against the end of the list is detected.
     */
    var changeX = 0
    /**
     * Holds views found through findCachedViewById, keyed by id, until onDestroyView clears it.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Example with five gifts: limitCount is 4. Settling on 4 after movement (changeX > 0) shows a
     * toast, while a further swipe that moves nothing (changeX == 0) wraps to card 0. With one
     * gift, curPos 0 and limitCount 0 both match, and the first branch wins because `when` takes
     * the first true case.
     */
    private val delayedRunnable = Runnable {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("runnable\$lambda-5", this@GiftDetailFragment))
        val curPos = layoutManager?.findFirstCompletelyVisibleItemPosition()
        // Math.max keeps the bound at 0 for an empty list. curPos is then -1 (no fully visible
        // item), so no branch fires.
        val limitCount = Math.max((adapter?.mListNullable?.size ?: 0) - 1, 0)
        when {
            curPos == 0 && changeX == 0 -> ToastUtil.toast("当前为第一张礼物卡片，左划可查看下一张")
            curPos == limitCount && changeX > 0 -> {
                ToastUtil.toast("当前为最后一张礼物卡片，继续左划将回到第一张")
            }
            curPos == limitCount && changeX == 0 -> {
                // past the last card: jump back to the first one
                layoutManager?.scrollToPositionWithOffset(0, (divide - 15f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
            }
        }

        Logger.i("GiftDetailFragment", "onScrollStateChanged pos=$curPos  mAdapter.mList.size=$limitCount changeX=$changeX")
        // Reset so the next settle only sees movement made after this check.
        changeX = 0
    }



    fun clearFindViewByIdCache() {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("_\$_clearFindViewByIdCache"))
        viewCache.clear()
    }

    /**
     * Returns null without caching anything when there is no root view or the id is absent from
     * it.
     */
    fun findCachedViewById(id: Int): View? {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("_\$_findCachedViewById", id))
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }


    /**
     * Must run after initView, because adapter and layoutManager are null before it. getInt yields
     * 0 for a missing key, so the first card is the default. Example offset: 1080 px wide at
     * density 3 gives divide 150, and offset 150 - 45 = 105 px.
     */
    private fun initData () {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("initData"))
        arguments?.getParcelableArray("extra_gift_list")?.let {
            adapter?.setData(it.toMutableList())
        }
        arguments?.getInt("extra_current_gift")?.also {
            Logger.i("GiftDetailFragment","EXTRA_CURRENT_GIGT pos= $it")
            layoutManager?.scrollToPositionWithOffset(it, (divide - 15f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
        }
    }


    private fun initListener () {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("initListener"))
        // Tapping the dialog's root view closes it. The allowing-state-loss variant does not throw
        // if state has already been saved.
        view?.setOnClickListener {
            LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("initListener\$lambda-1", this, it))
            dismissAllowingStateLoss()
        }
    }

    /**
     * Side inset that centres a 260dp card on screen. It is 0 until initView runs and becomes
     * negative on screens narrower than 260dp.
     */
    var divide = 0f
        private set
    private fun initView () {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("initView"))
        adapter = GiftDetailAdapter()
        layoutManager = SafeLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        (findCachedViewById(R.id.gift_detail_recycleview) as RecyclerView?)?.layoutManager = layoutManager
        (findCachedViewById(R.id.gift_detail_recycleview) as RecyclerView?)?.adapter = adapter
        val width = (context?.resources?.displayMetrics?.widthPixels ?: 0).toFloat()
        // Example: width 1080 px at density 3 gives (1080 - 780) / 2 = 150 px.
        divide = (width - 260f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density) / 2
        (findCachedViewById(R.id.gift_detail_recycleview) as RecyclerView?)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The first card gets divide on its left and 15dp on its right, the last card the
            // reverse, and the rest 15dp on each side. A lone card only gets the first case, so
            // its right edge has 15dp, not divide.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                LogInjectManager.info("Inject_GiftDetailFragment\$initView\$1", arrayOf<Any?>("getItemOffsets", outRect, view, parent, state))
                super.getItemOffsets(outRect, view, parent, state)
                val curPos = parent.getChildAdapterPosition(view)
                val limitCount = Math.max((adapter?.mListNullable?.size ?: 0) - 1, 0)
                Logger.i("GiftDetailFragment","cur pos=$curPos  count=${adapter?.mListNullable?.size}")
                if (curPos == 0) {
                    outRect.left = divide.toInt()
                    outRect.right = (15f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                } else if (curPos == limitCount) {
                    outRect.right = divide.toInt()
                    outRect.left = (15f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                } else {
                    outRect.left = (15f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                    outRect.right = (15f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                }
            }
        })

        // Half the screen width in pixels, the centre line that onScrolled compares each child
        // against.
        val mOneScreenWidth = resources.displayMetrics.widthPixels / 2

        // Makes each fling settle with one card snapped into place.
        PagerSnapHelper().attachToRecyclerView(findCachedViewById(R.id.gift_detail_recycleview) as RecyclerView?)
        (findCachedViewById(R.id.gift_detail_recycleview) as RecyclerView?)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogInjectManager.info("Inject_GiftDetailFragment\$initView\$2", arrayOf<Any?>("onScrollStateChanged", recyclerView, newState))
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers the check, so it runs once the snap animation has
                // finished.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                   postDelay()
                }
                Logger.i("GiftDetailFragment","onScrollStateChanged newState=$newState  ")
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                LogInjectManager.info("Inject_GiftDetailFragment\$initView\$2", arrayOf<Any?>("onScrolled", recyclerView, dx, dy))
                super.onScrolled(recyclerView, dx, dy)
                val childCount = recyclerView.childCount
                var itemScale: Float
                for (i  in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    val compareX = child.left - recyclerView.paddingStart
                    // Example: centre 540, child width 780, paddingStart 0. A child at left 150 is
                    // centred, so the scale is 0 and scaleY is 1. A child at left 930 gives |930 -
                    // 150| / 780 = 1, so scaleY is 0.8. The min clamp keeps scaleY at or above
                    // 0.8.
                    itemScale = 1.0f * abs(compareX - (mOneScreenWidth - child.width / 2)) / child.width
                    itemScale = min(1.0f, itemScale)
                    child.scaleY = 1 - itemScale * 0.2f

                    // Written once per child, so the value is dx only when at least one child is
                    // attached.
                    changeX = dx
                    Logger.i("GiftDetailFragment","onScrolled dx=$dx")
                }
            }
        })
    }

    /**
     * Sends the statistic event through CoreManager 3000 ms after the dialog's views are set up.
     */
    private fun report () {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("report"))
        handler.postDelayed({
            LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("report\$lambda-0"))
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0048")
        }, 3000)
    }

    /**
     * On API 21 and above the window draws its own system-bar background with a transparent status
     * bar. Returns true in every case.
     */
    override fun handleStatusBar(dialog: Dialog?, container: View, statusBarHeight: Int): Boolean {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("handleStatusBar", dialog, container, statusBarHeight))
        if (Build.VERSION.SDK_INT >= 21) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog?.window?.statusBarColor = Color.TRANSPARENT
        }
        return true
    }

    /**
     * Removing the pending runnable first debounces repeated idle events, so the check runs once,
     * 200 ms after the last one.
     */
    fun postDelay(){
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("postDelay"))
        handler.removeCallbacks(delayedRunnable)
        handler.postDelayed(delayedRunnable,200)
    }

    /**
     * The order matters: initData needs the adapter and layout manager that initView creates.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("onActivityCreated", savedInstanceState))
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initListener()
        report()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("onCreate", savedInstanceState))
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131821344);
    }


    /**
     * Configures the dialog to be untitled, centred, full-screen and cancellable by back or an
     * outside touch.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("onCreateDialog", savedInstanceState))
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(2131100384)
            window?.setGravity(Gravity.CENTER)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("onCreateView", inflater, container, savedInstanceState))
        return inflater.inflate(R.layout.gift_detail_fragment, container, false)
    }

    /**
     * Clears cached views so lookups after a view rebuild do not return views from the destroyed
     * hierarchy.
     */
    override fun onDestroyView() {
        LogInjectManager.info("Inject_GiftDetailFragment", arrayOf<Any?>("onDestroyView"))
        super.onDestroyView()
        clearFindViewByIdCache()
    }


    companion object{
        /**
         * Builds a new fragment on each call and passes the manager and bundle to show.
         */
        fun showGiftDetailFragment(fm: FragmentManager, bundle: Bundle){
            LogInjectManager.info("Inject_GiftDetailFragment\$Companion", arrayOf<Any?>("showGiftDetailFragment", fm, bundle))
            GiftDetailFragment().show(fm, bundle)
        }
    }
}
