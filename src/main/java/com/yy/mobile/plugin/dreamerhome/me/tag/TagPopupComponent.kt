/*
 * Shows a bottom popup where a user picks interest tags grouped by type, up to ten in total, and
 * saves them. When the view is created, the user passed under the "USER" argument is read;
 * interest types are then fetched on an IO thread, and on the main thread one section per type is
 * added, with a flow layout that preselects the user's current interests. Selections live in
 * selectedInterests, keyed by type id and holding positions within that type's interest list, and
 * each change relabels the submit button. Submitting maps positions back to interest ids through
 * typeList and uploads them; on success it reloads the cached profile, posts an event and hides
 * the popup.
 */
package com.yy.mobile.plugin.dreamerhome.me.tag

import app.usertag.SetUserTagFinishArgs

import inject.tagtype.InjectTagType
import inject.tagtype.TagFlowLayoutAdapter

import usercache.UserInfoCacheApi

import statistic.StatisticApi
import service.ServiceLocator

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.ImageManager
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.UserInterestEntity
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUserInterestsEvent
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.logd
import com.yy.mobile.util.log.loge
import com.yy.mobile.util.log.logi
import com.yy.peiwan.baseui.BasePopupComponentAdapter
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.DensityUtil
import com.yy.peiwan.util.DimensionHelper
import com.zhy.view.flowlayout.TagFlowLayout

import core.user.UserInfoApi
import core.user.bean.InterestTypeWithInterests

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_popup_tag_list.*

class TagPopupComponent : BasePopupComponentAdapter() {

    // Profile being edited, read from the "USER" argument; its interest list seeds the
    // preselection, and its uid drives isMe and the profile reload after saving.
    private var userInfo: ZyUserInfo? = null
    // Type id mapped to selected positions within that type's interests list; these are positions,
    // not ids, so submit needs typeList in the same order the adapters received.
    private val selectedInterests = HashMap<Long, Set<Int>>()
    // Types from the last successful query; while null, submit resolves no interest ids.
    private var typeList: MutableList<InterestTypeWithInterests>? = null

    companion object {
        val TAG = "TagPopupComponent"
    }

    // The subscription is bound to the lifecycle. A null data payload builds nothing and leaves
    // the button label unset, because the refresh runs only inside apply.
    private fun initData(){
        SmartFlyper.getInstance().create(UserInfoApi::class.java).queryInterests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ queryData ->
                    logi(TAG, "->queryData ${queryData.data}")
                    queryData.data?.apply {
                        logi(TAG, "->apply start}")
                        // Stored before building the sections so submit later resolves positions
                        // against these same lists.
                        typeList = this.toMutableList()
                        createTagLayout(typeList)
                        logi(TAG, "->createTagLayout finish ")
                        var countTag = countSelectedTags()
                        logi(TAG, "->countTag finish ")
                        refreshSubmitBtn()
                        logi(TAG, "->refreshSubmitBtn finish ")
                    }
                }, {
                    loge(TAG, "queryData error $it")
                }).run { bindLifecycle(this) }
    }

    // Sections are appended in list order, each with a title, an optional icon and a flow layout.
    // Null or empty data adds nothing.
    private fun createTagLayout(data: List<InterestTypeWithInterests>?) {
        if (data == null || data.isEmpty()) return
        for (item in data) {
            logd(TAG, "for user info == ${item.typeName}")
            val tagLayout = LayoutInflater.from(context).inflate(R.layout.tag_include_layout,
                dynamic_view_tag_layout, false)
            (tagLayout.findViewById<View>(R.id.add_pop_tag_des) as? TextView)?.apply {
                text = item.typeName
                logi(TAG, "user info == ${item.typeName}")
            }
            (tagLayout.findViewById<View>(R.id.add_tag_img) as? ImageView)?.apply {
                // An empty icon URL skips loading, leaving the image view as inflated.
                if (item.typeIcon != "") {
                    ImageManager.instance().loadImage(item.typeIcon, this, 0)
                }
            }
            (tagLayout.findViewById<View>(R.id.tag_flowlayout) as? TagFlowLayout)?.apply {
                // Per-section cap; the ten-tag total across sections is checked separately by the
                // select listener and by submit.
                setMaxSelectCount(10)
                val selectedSet = mutableSetOf<Int>()
                userInfo = arguments?.get("USER") as? ZyUserInfo
                logi(TAG, "user info == ${userInfo?.interest}")
                val matchSet = item.interests?.let {
                    matchInterests(it)
                }
                // Seeded even when nothing matches, so every type has an entry from the start.
                selectedInterests[item.id] = matchSet ?: emptySet()
                var tagAdapter: TagFlowLayoutAdapter? = null
                // The adapter is built only when both context and fragment manager exist;
                // otherwise null is assigned.
                this@TagPopupComponent.context?.let { context ->
                    fragmentManager?.let {fragmentManager ->
                        tagAdapter = TagFlowLayoutAdapter(fragmentManager, context, InjectTagType.INSTANCE.checkType, item.interests,
                            userInfo, isMe())
                    }
                }
                adapter = tagAdapter
                if (matchSet != null && matchSet.isNotEmpty()) {
                    adapter.setSelectedList(matchSet)
                }
                logi(TAG, "setSelectedList finish")
                // Replaces this type's whole set, then relabels the button. For example, 4 picks
                // in one type plus 6 in another reach 10 and trigger the toast.
                setOnSelectListener { selectedPositions ->
                    logi(TAG, "zy tag setOnSelectListener +$selectedPositions")
                    selectedInterests[item.id] = selectedPositions
                    refreshSubmitBtn()
                    if (countSelectedTags() >= 10) {
                        ToastUtil.showToast("最多选择10个标签")
                    }
                }
                // The lambda returns true once the total across all types is ten or more.
                __40__5 {
                    countSelectedTags() >= 10
                }
            }
            dynamic_view_tag_layout.addView(tagLayout)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Posts the finish event on every dismissal, whether or not a save happened.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(SetUserTagFinishArgs(LoginManager.getLoginUid()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before initData so the preselection and isMe see the user; createTagLayout re-reads
        // the same argument for each section.
        userInfo = arguments?.get("USER") as? ZyUserInfo
        logi(TAG, "user info == ${userInfo?.interest}")
        initData()
        initSubmitBtn()
    }


    // Returns positions of interests the user already has and sets checkState on the matched
    // entities. The inner loop stops at the first entity whose typeId differs, so only a leading
    // same-type run is scanned. For a user interest (type 3, id 7), [(3,5),(3,7),(4,9)] gives {1},
    // while [(4,9),(3,7)] gives {} because the first entry breaks.
    fun matchInterests(interests: List<UserInterestEntity>): Set<Int> {
        val selectedSet = mutableSetOf<Int>()
        if (interests.isEmpty()) {
            return selectedSet
        }
        for (i in userInfo?.interest ?: listOf()) {
            var index = 0
            for (j in interests) {
                if (i.typeId != j.typeId) {
                    break
                } else {
                    if (i.id == j.id) {
                        j.checkState = true
                        selectedSet.add(index)
                    }
                }
                index++
            }
        }
        return selectedSet
    }

    // Sums set sizes over all types; for example, {1:{0,2}, 2:{}, 5:{4}} gives 3.
    fun countSelectedTags(): Int {
        var count = 0
        for (entry in selectedInterests) {
            if (entry.value.isNotEmpty()) {
                count += entry.value.size
            }
        }
        return count
    }

    // True only when a user was passed and its uid equals the logged-in uid; each adapter receives
    // this flag.
    private fun isMe(): Boolean {
        return userInfo != null && userInfo!!.uid == LoginManager.getUid()
    }

    fun initSubmitBtn(){
        tag_submit_btn.setOnClickListener {
            // Only more than ten is rejected; exactly ten passes.
            if (countSelectedTags() > 10) {
                ToastUtil.showToast("提交失败，最多只能选择10个标签，请重新选择")
                return@setOnClickListener
            }
            val selectedInterestIds = mutableListOf<Long>()
            // For each type key, finds the matching entry in typeList and turns every stored
            // position into that interest's id; a null interest list or null id adds nothing.
            for (id in selectedInterests.keys) {
                typeList?.forEach { entity ->
                    if (entity.id == id) {
                        selectedInterests[id]?.forEach { pos ->
                            entity.interests?.get(pos)?.id?.let { interestId ->
                                selectedInterestIds.add(interestId)
                            }
                        }
                    }
                }
            }
            // Sends the collected ids, possibly an empty list, and handles the reply on the main
            // thread, bound to the lifecycle.
            SmartFlyper.getInstance().create(UserInfoApi::class.java).updateUserInterests(selectedInterestIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    logi(TAG, "->updateUserInterests $it")
                    // On success it reports a statistic, toasts, requests the Detail-level profile
                    // from the user cache, and hides the popup immediately without waiting for
                    // that reload.
                    if (it.isSuccess) {
                        var reportModel: StatisticApi? =
                            ServiceLocator.getServiceSafely(StatisticApi::class.java)
                        reportModel?.sendEventStatistic("10410", "0044")
                        toast("保存成功")
                        userInfo?.let { userInfo ->
                            logd(TAG, "->initSubmitBtn start reqPersonInfoNew")
                            DartsApi.getDartsNullable(UserInfoCacheApi::class.java)
                                ?.let { nullable ->
                                    nullable.getUserInfo(userInfo.uid,
                                        UserLevel.Detail, false)
                                        ?.subscribe({pd ->
                                            requestPersonInfo(pd)
                                        }, {
                                            loge(TAG, "reqPersonInfoNew $it")
                                        })
                                }
                        }
                        hide()
                    }else{
                        // On failure, the response data is shown as the toast text.
                        toast(it.data as String)
                    }
                }, {
                    loge(TAG, "updateUserInterests $it")
                }).run { bindLifecycle(this) }
        }
    }

    // The label carries the current total out of ten; for example, 3 selections show 3/10.
    fun refreshSubmitBtn(){
        tag_submit_btn.text =
            "选好了（${countSelectedTags()}/10）"
    }

    // Forwards the reloaded uid and interests through EventBus so listeners can refresh.
    private fun requestPersonInfo(pd: ZyUserInfo) {
        logi(TAG, "->reqPersonInfoNew ${pd.interest?.size}")
        EventBus.getDefault().post(UserInfoUserInterestsEvent(pd.uid, pd.interest))
    }

    override fun layoutId() = R.layout.fragment_popup_tag_list

    // Full-screen theme, bottom gravity and cancelable. Height is 555dp in portrait; in landscape
    // it is 545dp plus a third of the screen width passed through dp2px, so a width of 1080 adds
    // dp2px(360).
    override fun builder() = BasePopupComponentAdapter.Builder().apply {
        theme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        gravity(Gravity.BOTTOM)
        layoutParams(
            if (DensityUtil.isHorizontal(activity)) {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionHelper.dp2px(545).toInt() + DimensionHelper.dp2px((DensityUtil.getScreenWidth(activity) / 3)).toInt())
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionHelper.dp2px(555).toInt())
            }
        )
        cancelable(true)
    }

}
