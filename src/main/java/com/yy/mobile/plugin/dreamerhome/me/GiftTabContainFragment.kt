/*
 * Builds a user's gift page as a set of swipeable tabs, choosing which tabs to show from four
 * remote lookups made for the user id passed in the arguments. Once the view exists, fetchConfig
 * zips the signing state, the "mount" decoration count, the heart hat tab config and the star
 * album hide switch into one TabConfigState. It then hands flags to initLayout on the main thread,
 * or all-false flags if any lookup fails or the 5 second timeout passes. initLayout fills the
 * pager adapter, picks the start page from subTabKey and styles the tab titles. resetTabTitleBg
 * restyles the titles on every page change.
 */
package com.yy.mobile.plugin.dreamerhome.me

import album.AlbumHideApi
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.flyco.tablayout.SlidingTabLayout
import com.noober.background.drawable.DrawableCreator
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.http.HttpClient
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.me.api.ResponseData
import com.yy.mobile.plugin.dreamerhome.star.bean.YoStarAlbumHideRes
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.LogUtil
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.util.parseColor
import core.metab.UserSignFamilyResp
import core.metab.YomiFuncDelegate
import decoration.DecorationApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import urlconfig.Urls

class GiftTabContainFragment : BaseMainFragment() {

    /**
     * Taken from the "gift_key_uid" argument, and 0 when it is missing; isMe and the album tab
     * check compare it with the logged-in uid.
     */
    private var userId: Long = 0

    /**
     * Set in onCreateView and searched by initLayout for the tab strip and pager, so initLayout
     * must not run before the view is created.
     */
    private var rootView: View? = null

    /**
     * Only ever set, to true, at the end of initLayout.
     */
    private var layoutInitialized: Boolean = false

    /** 是否显示'入场秀'tab. */
    private var showEntryTab: Boolean = false

    /** 是否已签约. */
    private var isSigned: Boolean = false

    /**
     * Created on the first onEventBind and reused on later bind and unbind cycles, so only one
     * binder instance exists per fragment.
     */
    private var eventBinder: EventBinder? = null

    /** 子tab key */
    private var subTabKey = "GIFT_SUB_DEF"

    override fun onCreate(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_GiftTabContainFragment", arrayOf<Any?>("onCreate", savedInstanceState))
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to uid 0 and the default sub tab key, which selects the
        // sign-based start page in initLayout.
        userId = arguments?.getLong("gift_key_uid", 0L) ?: 0L
        subTabKey = arguments?.getString("GIFT_SUB_KEY", "GIFT_SUB_DEF") ?: "GIFT_SUB_DEF"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogInjectManager.info("Inject_GiftTabContainFragment",
                arrayOf<Any?>("onCreateView", inflater, container, savedInstanceState))
        rootView = inflater.inflate(R.layout.layout_fragment_contain, container, false)
        return rootView!!
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_GiftTabContainFragment", arrayOf<Any?>("onDestroyView"))
        super.onDestroyView()
    }

    override fun onEventBind() {
        LogInjectManager.info("Inject_GiftTabContainFragment", arrayOf<Any?>("onEventBind"))
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = GiftTabEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_GiftTabContainFragment", arrayOf<Any?>("onEventUnBind"))
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_GiftTabContainFragment", arrayOf<Any?>("onViewCreated", view, savedInstanceState))
        super.onViewCreated(view, savedInstanceState)
        // The tab set is built only after the config request returns, so the pager has no adapter
        // until then.
        fetchConfig()
    }

    private fun fetchConfig() {
        LogInjectManager.info("Inject_GiftTabContainFragment", arrayOf<Any?>("fetchConfig"))
        val source1 = HttpClient.instance()
                .service(YomiFuncDelegate::class.java)
                .queryUserSignFamilyState(YomiFuncDelegate.defaultId(), userId)
        val source2 = HttpClient.instance()
                .service(DecorationApi::class.java)
                .countUserDecorations(Urls.URL_COUNT_USER_DECORATIONS, userId, "mount")
        val source3 = TabConfigSource().create()
        val source4 = HttpClient.instance().service(AlbumHideApi::class.java).getYoSwitchAlbumHideReq(userId)
        // zip emits once, after all four sources have each emitted, and an error from any single
        // source fails the whole result and sends it to the error consumer.
        val obs = Observable.zip(source1, source2, source3, source4,
                Function4<UserSignFamilyResp, ResponseData, HeartHatTab, YoStarAlbumHideRes, TabConfigState> { userSignResp, decoration, hatTab, starAlbumHide ->
                    LogInjectManager.info("Inject_GiftTabContainFragment",
                            arrayOf<Any?>("fetchConfig\$lambda-0", userSignResp, decoration, hatTab, starAlbumHide))
                    // A missing data object counts as not signed, because null == 1 is false.
                    val isSigned = userSignResp.data?.sign == 1
                    // A missing count map or missing "mount" entry counts as 0, which hides the
                    // entry tab for other users' pages.
                    val decorationCount = decoration.data?.countMap?.get("mount") ?: 0
                    val hatTabEnabled = hatTab.enable
                    val starAlbumHideI = starAlbumHide.hide
                    TabConfigState(isSigned, decorationCount, hatTabEnabled, starAlbumHideI)
                })
        addDisposable(obs.timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<TabConfigState> { config ->
                    LogInjectManager.info("Inject_GiftTabContainFragment",
                            arrayOf<Any?>("fetchConfig\$lambda-1", this, config))
                    // Only a hide value of exactly 1 hides the star album, and any other value
                    // leaves it visible.
                    initLayout(config.isSigned, config.decorationCount > 0, config.hatTabEnabled,
                            config.starAlbumHide == 1)
                }, Consumer<Throwable> { e ->
                    LogInjectManager.info("Inject_GiftTabContainFragment",
                            arrayOf<Any?>("fetchConfig\$lambda-2", this, e))
                    // On failure or timeout the fragment still builds the basic tabs, with no hat
                    // tab, and the entry tab only when viewing one's own page.
                    initLayout(false, false, false, false)
                }))
    }

    private fun initLayout(isSigned: Boolean, showMountTab: Boolean, hatTabEnabled: Boolean,
                           starAlbumHide: Boolean) {
        LogInjectManager.info("Inject_GiftTabContainFragment",
                arrayOf<Any?>("initLayout", isSigned, showMountTab, hatTabEnabled, starAlbumHide))
        LogUtil.i("GiftTabContainFragment", "initLayout(isSigned: $isSigned, hasDecoration: $showMountTab, isHideStarAlbum: $starAlbumHide) isMe:${isMe()}")
        // The entry show tab is always shown on one's own page, even with no mount decorations,
        // and on other users' pages only when they own at least one.
        showEntryTab = showMountTab || isMe()
        this.isSigned = isSigned

        val tabLayout = rootView?.findViewById<SlidingTabLayout>(R.id.sliding_tab)

        val viewPager = rootView?.findViewById<ViewPager>(R.id.view_pager_tab)
        viewPager?.apply {

            val adapter = GiftTabFragmentPagerAdapter(childFragmentManager, userId).apply {
                addTab(0, "礼物展馆")
                addTab(2, "礼物墙")

                if (hatTabEnabled) {
                    addTab(3, "心动帽子")
                }

                if (showEntryTab) {
                    addTab(1, "入场秀")
                }

                // The owner always sees the star album tab. Other users see it only when the hide
                // switch is off.
                if (!starAlbumHide || userId == LoginHelper.currentUid()) {

                    addTab(4, "星光相册")
                }
                addTab(5, "活动荣誉")
            }

            this.adapter = adapter
        }

        if (tabLayout != null && viewPager != null) {
            tabLayout.setViewPager(viewPager)
        }
        // Keeps every page alive as an offscreen page. The fallback of 3 is used only when no
        // adapter is set.
        viewPager?.offscreenPageLimit = viewPager?.adapter?.count ?: 3

        // 2 is the start page when the entry show key is used, the entry tab is shown and the hat
        // tab is not.
        var position = 2
        if (viewPager != null) {
            when (subTabKey) {
                "GIFT_SUB_DEF" -> {
                    // Signed users open on the first page and unsigned users on the second, for
                    // example the third lookup returning sign 1 gives position 0.
                    position = if (this.isSigned == true) 0 else 1
                }
                "GIFT_SUB_GIFT_ZHAN_GUANG" -> {
                    position = 0
                }
                "GIFT_SUB_GIFT_WALL" -> {
                    position = 1
                }
                "GIFT_SUB_ENTRY_SHOW" -> {
                    // The entry tab sits after the hat tab when that one is present
                    if (showEntryTab) {
                        // With the hat tab present the entry tab is the fourth page, so position
                        // 3. Without it, position keeps its default of 2.
                        if (hatTabEnabled) {
                            position = 3
                        }
                    } else {
                        // Without an entry tab the key falls back to the same sign-based choice as
                        // the default key.
                        position = if (this.isSigned == true) 0 else 1
                    }
                }
                else -> {
                    if (this.isSigned == true) {
                        position = 0
                    } else {
                        position = 1
                    }
                }
            }
            viewPager.currentItem = position
        }

        LogUtil.i("GiftTabContainFragment", "#ucard# initLayout tab:$subTabKey  currentItem${viewPager?.currentItem}")
        // The tab strip's first child holds the title views, and each one gets a 6dp end margin to
        // space the tabs.
        val ll = tabLayout?.getChildAt(0)

        (ll as? ViewGroup)?.let { group -> with(KtExtentionsUtil) { group.children() } }?.forEach {
            val params = it.layoutParams as? ViewGroup.MarginLayoutParams
            params?.marginEnd = 6f.dp().toInt()
            it.layoutParams = params
        }

        if (tabLayout != null) {
            // Posted so the title views exist and have layout params before they are resized and
            // styled. The page listener is registered here as well.
            tabLayout.post {
                LogInjectManager.info("Inject_GiftTabContainFragment",
                        arrayOf<Any?>("initLayout\$lambda-10", viewPager, tabLayout, this, starAlbumHide))
                val count = viewPager?.adapter?.count ?: 0
                // Every title is made wrap-content wide and 28dp tall, with centred text.
                for (index in 0 until count) {
                    tabLayout.getTitleView(index)?.apply {
                        layoutParams?.let { params ->
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = 28f.dp().toInt()
                            gravity = Gravity.CENTER
                            layoutParams = params
                        }
                        // Matches on the visible title text, so it depends on the literal passed
                        // to addTab. This branch only runs for the owner, since others never get
                        // this tab when it is hidden.
                        if (starAlbumHide && this.text == "星光相册") {
                            // The leading space is a placeholder that the lock icon span replaces
                            // at character range 0 to 1.
                            val spannableString = SpannableString(" ${this.text}")
                            ContextCompat.getDrawable(tabLayout.context, R.drawable.user_tab_lock_icon)?.let { drawable ->
                                drawable.setBounds(0, 2f.dp().toInt(), 16f.dp().toInt(), 18f.dp().toInt())
                                spannableString.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                this.text = spannableString
                            }
                        }
                    }
                }
                // Styles the titles once for the start page, because onPageSelected does not fire
                // for the initial currentItem.
                resetTabTitleBg(viewPager, tabLayout, viewPager?.currentItem ?: 0)
                viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                        LogInjectManager.info("Inject_GiftTabContainFragment\$initLayout\$4\$2",
                                arrayOf<Any?>("onPageScrollStateChanged", state))
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        LogInjectManager.info("Inject_GiftTabContainFragment\$initLayout\$4\$2",
                                arrayOf<Any?>("onPageScrolled", position, positionOffset, positionOffsetPixels))
                    }

                    override fun onPageSelected(position: Int) {
                        LogInjectManager.info("Inject_GiftTabContainFragment\$initLayout\$4\$2",
                                arrayOf<Any?>("onPageSelected", position))
                        resetTabTitleBg(viewPager, tabLayout, position)
                    }
                })
            }
        }

        layoutInitialized = true
    }

    /**
     * Every tab except the selected one gets a rounded drawable built from the "#31619F0A" colour
     * and 14dp. The selected tab's background is cleared to null, so only unselected titles are
     * drawn with this background.
     */
    private fun resetTabTitleBg(vp: ViewPager?, tabLayout: SlidingTabLayout?, selectIndex: Int) {
        LogInjectManager.info("Inject_GiftTabContainFragment",
                arrayOf<Any?>("resetTabTitleBg", vp, tabLayout, selectIndex))
        // With no pager or adapter the count is 0 and nothing is changed.
        val count = vp?.adapter?.count ?: 0
        for (index in 0 until count) {
            tabLayout?.getTitleView(index)?.apply {
                background = if (index != selectIndex) {
                    DrawableCreator.Builder()
                            ._L(parseColor("#31619F0A"))
                            ._g(14f.dp())
                            .build()
                } else null
            }
        }
    }

    private fun isMe(): Boolean {
        LogInjectManager.info("Inject_GiftTabContainFragment", arrayOf<Any?>("isMe"))
        // A uid of 0 from missing arguments matches only when the current uid is also 0.
        return LoginHelper.currentUid() == userId
    }
}

/** Converts a dp value to pixels using the app's display metrics. */
private fun Float.dp(): Float {
    // Uses the system resources when the app context is unavailable, for example 14dp at density 3
    // gives 42 px.
    val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
    return this * resources.displayMetrics.density
}
