/*
 * Lets the user pick interest tags grouped by type, saves them, and then opens the main screen.
 * onViewCreated reads the user passed in the arguments, starts the interest query and wires up the
 * skip and submit buttons. When the query returns, createTagLayout builds one flow layout per
 * interest type and preselects the positions that matchInterestData finds among the user's current
 * interests. The select listeners, countTag, the submit handler and jumpToTargetTab all share
 * selectedTagIds. On submit, the stored positions are mapped back to interest ids through tagList
 * and sent to the server. On success, a tab is chosen from the counts for type ids 3 and 4.
 */
package com.yy.mobile.plugin.dreamerhome.me.tag

import app.usertag.SetUserTagFinishArgs
import inject.tagtype.InjectTagType
import inject.tagtype.TagFlowLayoutAdapter
import statistic.StatisticApi
import router.MainRouterApi
import service.ServiceLocator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.ImageManager
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.UserInterestEntity
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUpdatedEvent
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.DensityUtil
import com.yy.peiwan.util.ImageLoader
import com.garvato.core.CoreManager
import com.zhy.view.flowlayout.TagFlowLayout
import core.user.UserInfoApi
import core.user.bean.InterestTypeWithInterests
import usercache.UserInfoCacheApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import kotlinx.android.synthetic.main.fragment_tag_complete.*
import com.yy.mobile.util.StringUtils

/**
 * Works in two phases: the UI is built asynchronously after queryInterests returns, and submission
 * reads whatever selection state has built up by the time the button is tapped.
 */
class TagCompleteFragment : BaseMainFragment() {

    /**
     * Interest types exactly as queryInterests returned them. Stays null until the query succeeds,
     * and the submit handler needs it to turn positions back into ids, so a submit before then
     * sends an empty id list.
     */
    private var tagList: MutableList<InterestTypeWithInterests>? = null

    /**
     * Maps a type id to the set of selected positions, which are indexes into that type's
     * interests list and not interest ids. For example, {3: {0, 2}} means the first and third
     * interests of type 3.
     */
    private var selectedTagIds: MutableMap<Long, Set<Int>> = HashMap()

    private var userInfo: ZyUserInfo? = null//上个页面或接口获取的用户数据

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "onCreateView",
            inflater,
            container,
            savedInstanceState
        )
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_tag_complete, container, false)
    }

    override fun onDestroyView() {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "onDestroyView"
        )
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "onViewCreated",
            view,
            savedInstanceState
        )
        // The safe cast gives null when the argument is missing or of another type; then nothing
        // is preselected and isMe is false.
        userInfo = arguments?.get("USER") as? ZyUserInfo
        Logger.i(TAG, "user info == ${userInfo?.interest}")
        initData()
        initSubmitBtn()

        val icon =
            DensityUtil.dip2px(requireContext(), 12F)
        ImageLoader.roundRectangle(
            tv_skip,
            icon,
            icon
        )
        // Skip opens the main screen without saving any selection.
        tv_skip.setOnClickListener {
            LogInjectManager.info(
                "Inject_TagCompleteFragment",
                "onViewCreated\$lambda-0",
                this,
                it
            )
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                "10108",
                "0005"
            )
            jumpToMainWithDefault()
        }

        // Sent each time the view is created, including when it is recreated.
        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
            "10108",
            "0003"
        )
    }

    /**
     * Runs once per successful query. Null or empty data adds nothing. Each type view is inflated
     * against dynamic_view_tag_layout only to get its layout params, and is attached later at the
     * end of the loop.
     */
    private fun createTagLayout(data: MutableList<InterestTypeWithInterests>?) {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "createTagLayout",
            data
        )
        if (data == null || data.size == 0) {
            return;
        }
        data.forEach { tagInfo ->
            Logger.d(TAG, "for user info == ${tagInfo.typeName}")
            val v = LayoutInflater.from(context)
                .inflate(
                    R.layout.tag_include_layout,
                    dynamic_view_tag_layout,
                    false
                )

            (v.findViewById<View>(R.id.add_pop_tag_des) as? TextView)?.apply {
                text = tagInfo.typeName
                Logger.i(TAG, "user info == ${tagInfo.typeName}")
            }
            (v.findViewById<View>(R.id.add_tag_img) as? ImageView)?.apply {
                if (tagInfo.typeIcon != "") {
                    ImageManager.instance().loadImage(tagInfo.typeIcon, this, 0)
                }
            }
            (v.findViewById<View>(R.id.tag_flowlayout) as? TagFlowLayout)?.apply {
                // Limits selection to 10 within this one type's layout; the total across all types
                // is checked separately through countTag.
                setMaxSelectCount(10)
                var mSelectList = mutableSetOf<Int>()
                userInfo = arguments?.get("USER") as? ZyUserInfo
                Logger.i(TAG, "user info == ${userInfo?.interest}")
                // Preselected positions are stored before the adapter is set, so countTag and
                // submit include them even if the user never touches this layout.
                mSelectList = tagInfo.interests?.let { matchInterestData(it) } ?: mutableSetOf()
                selectedTagIds.put(tagInfo.id, mSelectList)
                // The adapter is built only when both a context and a fragment manager are
                // available.
                adapter = this@TagCompleteFragment.context?.let {
                    fragmentManager?.let { it1 ->
                        TagFlowLayoutAdapter(
                            it1,
                            it,
                            InjectTagType.INSTANCE.checkType,
                            tagInfo.interests,
                            userInfo,
                            isMe()
                        )
                    }
                }

                // setSelectedList is only called for a non-empty preselection.
                if (mSelectList.size > 0) {
                    adapter.setSelectedList(mSelectList)
                }
                Logger.i(TAG, "setSelectedList finish")
                setOnSelectListener {
                    LogInjectManager.info(
                        "Inject_TagCompleteFragment",
                        "createTagLayout\$lambda-11\$lambda-9",
                        this@TagCompleteFragment,
                        tagInfo,
                        it
                    )
                    Logger.i(TAG, "zy tag setOnSelectListener +${it}")
                    // Replaces the whole set for this type with the layout's current selection, so
                    // the map mirrors the view. For example, with 6 selected in type 3 and type 4
                    // becoming {0,1,2,3}, countTag gives 10 and the toast is shown.
                    selectedTagIds[tagInfo.id] = it
                    if (countTag() >= 10) {
                        ToastUtil.show("最多选择10个标签")
                    }
                }
                __40__5 {
                    LogInjectManager.info(
                        "Inject_TagCompleteFragment",
                        "createTagLayout\$lambda-11\$lambda-10",
                        this@TagCompleteFragment
                    )
                    //增加判断条件
                    countTag() >= 10
                }
            }

            // Type views are appended in the order the server returned them.
            dynamic_view_tag_layout.addView(v)
        }
    }


    /**
     * Queries interests on the io scheduler and observes on the main thread, because
     * createTagLayout touches views. A response with null data builds nothing, and errors are only
     * logged.
     */
    private fun initData() {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "initData"
        )
        addDisposable(
            SmartFlyper.getInstance().create(UserInfoApi::class.java).queryInterests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    LogInjectManager.info(
                        "Inject_TagCompleteFragment",
                        "initData\$lambda-2",
                        this,
                        it
                    )
                    Logger.i(TAG, "->queryData ${it.data?.toString()}")
                    it.data?.let {
                        Logger.i(TAG, "->apply start}")
                        // Keeps a copy that the submit handler later searches by type id.
                        tagList = it.toMutableList()
                        createTagLayout(tagList!!)
                        Logger.i(TAG, "->createTagLayout finish ")
                        countTag()
                        Logger.i(TAG, "->countTag finish ")
                        Logger.i(TAG, "->refreshSubmitBtn finish ")
                    }
                },
                    {
                        LogInjectManager.info(
                            "Inject_TagCompleteFragment",
                            "initData\$lambda-3",
                            it
                        )
                        Logger.e(TAG, "queryData error $it")
                    })
        )//加入生命周期

    }

    /**
     * Sums the set sizes across all types, so an empty map gives 0. Preselected and user-chosen
     * positions count the same.
     */
    fun countTag(): Int {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "countTag"
        )
        var count = 0
        selectedTagIds.forEach {
            if (it.value.size > 0) {
                count += it.value.size
            }

        }
        return count
    }
    /**
     * Called from onViewCreated right after initData, so it runs before the query returns and the
     * handler reads state only when tapped.
     */
    fun initSubmitBtn()  {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "initSubmitBtn"
        )
        tag_submit_btn.setOnClickListener {
            LogInjectManager.info(
                "Inject_TagCompleteFragment",
                "initSubmitBtn\$lambda-19",
                this,
                it
            )
            //如果提交时，当前tag 大于 10个
            if (countTag() > 10) {
                ToastUtil.show("提交失败，最多只能选择10个标签，请重新选择")
                return@setOnClickListener
            }
            // Interest ids to send to the server, built from the stored positions.
            val selectedList = mutableListOf<Long>()
            //标签信息
            var labelsListStr = ""
            // For each type with a selection, finds the matching type in tagList and maps each
            // position to the interest at that index. Each name is URL-encoded and the names are
            // joined with "#". For example, names "A" and "B C" give "A#B+C", since URLEncoder
            // turns a space into "+".
            selectedTagIds.keys.forEach { key ->
                tagList?.forEach { interestTypeWithInterests ->
                    if (interestTypeWithInterests.id == key) {
                        selectedTagIds[key]?.forEach {
                            val id = interestTypeWithInterests.interests?.get(it)?.id
                            val tag_name: String? = interestTypeWithInterests.interests?.get(it)?.interestName
                            if (!StringUtils.isEmpty(tag_name)) {
                                if (!StringUtils.isEmpty(labelsListStr)) {
                                    labelsListStr += "#"
                                }
                                labelsListStr += URLEncoder.encode(tag_name, "utf-8")
                            }
                            // The id is added even when the name is empty and was left out of the
                            // statistic string.
                            id?.let { selectedList.add(it.toLong()) }
                        }
                    }
                }
            }

            // The joined names go out with the submit statistic event under the key tag_name_list.
            val map = HashMap<String, String>()
            map["tag_name_list"] = labelsListStr
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10108",
                "0004", map)

            addDisposable(
                SmartFlyper.getInstance().create(UserInfoApi::class.java).updateUserInterests(selectedList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        LogInjectManager.info(
                            "Inject_TagCompleteFragment",
                            "initSubmitBtn\$lambda-19\$lambda-17",
                            this,
                            it
                        )
                        Logger.i(TAG, "->updateUserInterests ${it}")
                        // On success: shows a toast, posts SetUserTagFinishArgs carrying the
                        // logged-in uid, refreshes the user detail, and navigates.
                        if (it.isSuccess()) {
                            toast("保存成功")
                            EventBus.getDefault().post(SetUserTagFinishArgs(LoginManager.getLoginUid()))

                            // Only runs when a user was passed in. It fetches that uid at
                            // UserLevel.Detail and posts the result as UserInfoUpdatedEvent;
                            // errors are only logged.
                            if (userInfo != null) {
                                Logger.d(TAG, "->initSubmitBtn start reqPersonInfoNew")
                                DartsApi.getDartsNullable(UserInfoCacheApi::class.java)
                                    ?.getUserInfo(
                                        userInfo!!.uid,
                                        UserLevel.Detail,
                                        false
                                    )
                                    ?.subscribe({ zy ->
                                        LogInjectManager.info(
                                            "Inject_TagCompleteFragment",
                                            "initSubmitBtn\$lambda-19\$lambda-17\$lambda-16\$lambda-15",
                                            zy
                                        )
                                        Logger.i(
                                            TAG,
                                            "->reqPersonInfoNew ${zy.interest?.size?.toString()}"
                                        )
                                        EventBus.getDefault().post(UserInfoUpdatedEvent(zy))
                                    }, { Logger.e(TAG, "reqPersonInfoNew $it") })
                            }
                            // Navigation starts right away and does not wait for the user-detail
                            // refresh to finish.
                            jumpToTargetTab()
                        } else {
                            // On failure, the response's data is shown as the toast text when it
                            // is non-null.
                            it.data?.let { msg -> toast(msg) }
                        }
                    },
                        {
                            LogInjectManager.info(
                                "Inject_TagCompleteFragment",
                                "initSubmitBtn\$lambda-19\$lambda-18",
                                it
                            )
                            Logger.e(TAG, "updateUserInterests ${it}")
                        })
            )//加入生命周期
        }
    }

    /**
     * Compares the selection counts for type ids 3 and 4, where a missing type counts as 0. Equal
     * counts, including both being absent, open the default main route. Otherwise
     * saveTabParamsCache gets 0 when type 3 has more and 2 when type 4 has more, and then toMain
     * is called with 0. For example, 2 versus 5 takes the branch that passes 2.
     */
    private fun jumpToTargetTab() {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "jumpToTargetTab"
        )
        val gameTagSize = selectedTagIds.get(3)?.size ?: 0
        val entTagSize = selectedTagIds.get(4)?.size ?: 0
        Logger.i(TAG, "jumpToTargetTab gameTagSize = $gameTagSize, entTagSize = $entTagSize")
        if (gameTagSize == entTagSize) {
            jumpToMainWithDefault()
        } else if (gameTagSize > entTagSize) {
            ServiceLocator.getService(MainRouterApi::class.java)?.saveTabParamsCache(0, -1)
            ServiceLocator.getService(MainRouterApi::class.java)?.toMain(requireContext(), 0)
        } else if (gameTagSize < entTagSize) {
            ServiceLocator.getService(MainRouterApi::class.java)?.saveTabParamsCache(2, -1)
            ServiceLocator.getService(MainRouterApi::class.java)?.toMain(requireContext(), 0)
        }
    }

    /**
     * Returns the positions in interests whose ids match the user's interests, and sets checkState
     * on each matched entity as a side effect. For every user interest, the scan starts at the
     * beginning and stops at the first entry whose typeId differs. For example, with interests
     * [11, 12, 13] of type 3, a user interest of type 3 with id 12 yields {1}, while one of type 4
     * stops at the first entry and adds nothing.
     */
    fun matchInterestData(interests: List<UserInterestEntity>): MutableSet<Int> {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "matchInsterestData",
            interests
        )
        val selectedList = mutableSetOf<Int>()

        // An empty list, a null user or null interests all give an empty set.
        if (interests.isEmpty()) {
            return selectedList
        }
        if (userInfo?.interest != null) {
            userInfo?.interest?.forEach { local ->
                var position = 0
                for (all in interests) {
                    //tab切换了结束此次匹配
                    if (local.typeId != all.typeId) {
                        break
                    }

                    if (local.id == all.id) {
                        all.checkState = true
                        selectedList.add(position)
                    }
                    position++
                }
            }
        }

        return selectedList
    }

    /**
     * Used by skip and by jumpToTargetTab when counts are equal; it calls toMain with a string
     * argument, unlike the int overload used there.
     */
    private fun jumpToMainWithDefault() {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "jumpToMainWithDefault"
        )
        ServiceLocator.getService(MainRouterApi::class.java)?.toMain(requireContext(), "")
    }

    /**
     * True only when a user was passed in and its uid equals the logged-in uid; the result is
     * handed to each TagFlowLayoutAdapter.
     */
    private fun isMe(): Boolean {
        LogInjectManager.info(
            "Inject_TagCompleteFragment",
            "isMe"
        )
        val info = userInfo
        return info != null && LoginManager.getUid() == info.uid
    }

    companion object {
        /**
         * Tag used for every Logger call in this class.
         */
        private const val TAG = "TagCompleteFragment"

    }


}
