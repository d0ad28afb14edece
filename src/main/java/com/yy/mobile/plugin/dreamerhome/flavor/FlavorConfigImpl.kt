/*
 * Supplies one flavor's settings: fixed feature flags, UI text, H5 page addresses chosen from the
 * current Env setting, the list of REST API handlers, and an RxJava query of the user's payment
 * account. buildUserAccountRequest passes an (appId, useChannel) pair through three private steps
 * in a fixed order: build a (webToken, JSON) pair, send it with a signature over that JSON, then
 * parse the reply. Every method first logs its name and arguments through LogInjectManager under
 * the tag "Inject_ZmFunImpl". Several methods hand off to FlavorConfig.Defaults, passing this. The
 * class holds no fields, and environment choices are read again on each call.
 */
package com.yy.mobile.plugin.dreamerhome.flavor

import weektop.WeekTopDataProvider
import api.CommonStrings
import channeltype.ChannelTypeHelper
import channel.ChannelInfo
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.google.gson.Gson
import com.yy.common.http.HttpClientFactory
import com.yy.core.consts.Env
import com.yy.core.revenue.bean.BaseRevenueReqBean
import com.yy.core.revenue.bean.BaseRevenueResBean
import com.yy.core.revenue.bean.UserAccountReqBean
import com.yy.core.revenue.bean.UserAccountResBean
import com.yy.mobile.dreamer.baseapi.common.ActivityConfigs
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.BannerApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.BlockH5ApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ChannelApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ChannelCommonPlayApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ChannelMyRoomApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ChannelSettingApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ClipApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ContactApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.DiscoverEntertainmentApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.DiscoverHomeEntertainmentApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.DoubleUrlApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.DreamerHandler
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.EventApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.FamilyApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.FeedApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.FollowApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GameApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GameCardOpenApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GameDetailApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GeneralAbilityApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GiftApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GotoFamilySquarePageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GuildApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.HelpApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.HomeApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.IntentApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.LinkApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.LiveApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MessageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MyWalletApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.NativeWebApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.OpenRoomInfoApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PayWaySettingApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PersonalEditApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PersonalPageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PersonalPageApiListV2
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PlayCenterApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PopupWindowApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.RankApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.RealNameAuthApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.RechargeDialogApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ReportApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.RewardAdApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SearchApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ServiceApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SettingsApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ShareApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ShowQuadeLioApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SignApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SubscriptionHalfPageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SubscriptionPageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SysNotificationApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.TabApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ThirdChannelEnterApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ToastShowApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.VoiceApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.YylApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.YylJumpApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.AccountApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ActivityApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.AudioApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.AvatarApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.BeansApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.BrowseTaskApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.CouponApiList
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.util.log.Logger
import com.yy.mobile.web.AstroTable
import com.yy.peiwan.util.SequenceUtils
import core.auth.AuthManager
import core.revenue.RevenueApi
import core.revenue.RevenueSignature
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

/**
 * 本 flavor 的 FlavorConfig 实现。
 */
class FlavorConfigImpl() : FlavorConfig {

    /**
     * 构造支付账户余额查询请求 body。
     *
     * 返回 (webToken, 请求 JSON)。
     */
    private fun buildUserAccountRequestBody(input: Pair<Int, Int>): Pair<String, String> {
        // The label marks this as step 0 of the buildUserAccountRequest chain; the next two
        // helpers log as steps 1 and 2.
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("buildUserAccountRequest\$lambda-0", input))
        // The token is read once and returned in the pair, so the value sent as the ticket inside
        // the JSON is the same one later passed as the last argument of getUserAccount.
        val webToken = AuthManager.getInstance().getWebToken()
        // Inner request: command 1005, a new sequence number from SequenceUtils.next() on every
        // build, the web token as ticket, the current user id, input.first as app id and
        // input.second as used channel, with withReturnYb set to true.
        val request = UserAccountReqBean.builder()
            .withCmd(1005)
            .withSeq(SequenceUtils.next())
            .withTicket(webToken)
            .withUid(AuthManager.getInstance().getUserId())
            .withAppId(input.first)
            .withUsedChannel(input.second)
            .withReturnYb(true)
            .build()

        // The outer envelope repeats the same app id and command 1005 as the inner bean and
        // carries that bean as its JSON message, so changing either value means editing both
        // builders.
        val oReq = BaseRevenueReqBean()
        oReq.setAppId(input.first)
        oReq.setCmd(1005)
        oReq.setJsonMsg(request)

        // Gson serializes the envelope with the inner bean nested in it; for input (7, 3) the
        // result is (token, JSON whose appId is 7), and the second element is the exact string
        // that the next step signs.
        return Pair(webToken, Gson().toJson(oReq))
    }

    /**
     * 发送支付账户余额查询请求。
     *
     * flatMap 中途步骤，向 turnover revenue 服务发起实际的网络调用。
     */
    private fun fetchUserAccount(input: Pair<String, String>): ObservableSource<BaseRevenueResBean> {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("buildUserAccountRequest\$lambda-1", input))
        // Gets the RevenueApi service registered under revenueServiceKey and calls getUserAccount
        // with "turnover", a signature computed over input.second, that same JSON string and the
        // token; the signed string and the sent string are the same object, so neither may be
        // rebuilt in between.
        return HttpClientFactory.getInstance().getService(
            CommonStrings.revenueServiceKey,
            RevenueApi::class.java
        ).getUserAccount(
            "turnover",
            RevenueSignature.sign(input.second),
            input.second,
            input.first
        )
    }

    /**
     * 解析支付账户余额查询响应。
     *
     * map 终点步骤，将响应转为 UserAccountResBean 或 null 返回给调用方。
     */
    private fun parseUserAccountResponse(response: BaseRevenueResBean): UserAccountResBean? {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("buildUserAccountRequest\$lambda-2", response))
        Logger.debug("RevenueCore", "getUserAccount response:$response")
        // Only result == 1 is parsed, by reading jsonMsg as a UserAccountResBean; any other result
        // makes this method return null.
        return if (response.result == 1) {
            Gson().fromJson(response.jsonMsg, UserAccountResBean::class.java)
        } else null
    }

    /**
     * Each subscription runs the whole chain again, so it reads a fresh token, takes a new
     * sequence number and makes a new network call. subscribeOn(Schedulers.io()) moves the token
     * read, the serialization and the request off the subscribing thread. No observeOn is applied,
     * so results arrive on whatever thread the request emits on, and UI callers must switch
     * threads themselves.
     */
    override fun buildUserAccountRequest(
        appId: Int,
        useChannel: Int
    ): Observable<UserAccountResBean?> {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("buildUserAccountRequest", appId, useChannel))
        Logger.info(
            "RevenueCore",
            "getUserAccount appid->$appId, useChannel->$useChannel"
        )

        // The steps must stay in this order, because fetchUserAccount needs the (token, JSON) pair
        // from the first map and parseUserAccountResponse needs the response from the flatMap.
        return Observable.just(Pair(appId, useChannel))
            .map { buildUserAccountRequestBody(it) }
            .flatMap { fetchUserAccount(it) }
            .map { parseUserAccountResponse(it) }
            .subscribeOn(Schedulers.io())
    }

    override fun getCurrentPayType(): Int {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getCurrentPayType"))
        // Returns the literal 68 for every caller; this method attaches no meaning to the number.
        return 68
    }

    override fun getCurrentUseChannelType(): Int {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getCurrentUseChannelType"))
        // The result is whatever ChannelTypeHelper.resolveType gives for 134, not 134 itself.
        return ChannelTypeHelper.resolveType(134)
    }

    // 发现页搜索框占位文案
    override fun getDiscoverSearchBarContent(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getDiscoverSearchBarContent"))
        return "搜索用户/房间/频道"
    }

    override fun getGiftRecordPageURL(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getGiftRecordPageURL"))
        // Returns the shared constant unchanged, with no environment check, unlike the rank page
        // URLs below.
        return CommonStrings.giftRecordUrl
    }

    override fun getH5WithdrawMoneyURL(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getH5WithdrawMoneyURL"))
        return CommonStrings.yellowBrickRevenueUrl
    }

    override fun getLoginRouterUrl(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getLoginRouterUrl"))
        // 使用接口默认实现
        return FlavorConfig.Defaults.loginRouterUrl(this)
    }

    /**
     * Builds a new mutable list with new handler instances on every call, so a caller that adds or
     * removes entries does not affect later calls; the entries keep the order in which they are
     * written.
     */
    override fun getMatherFilterByFlavor(): MutableList<IRestApiList> {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getMatherFilterByFlavor"))
        return mutableListOf<IRestApiList>(
            DoubleUrlApiList(),
            ChannelApiList(),
            ActivityApiList(),
            AccountApiList(),
            YylApiList(),
            FollowApiList(),
            TabApiList(),
            PersonalEditApiList(),
            FamilyApiList(),
            GameApiList(),
            SignApiList(),
            GiftApiList(),
            FeedApiList(),
            NativeWebApiList(),
            HomeApiList(),
            MessageApiList(),
            RankApiList(),
            SysNotificationApiList(),
            GameDetailApiList(),
            GuildApiList(),
            AudioApiList(),
            RealNameAuthApiList(),
            ServiceApiList(),
            MyWalletApiList(),
            PayWaySettingApiList(),
            DreamerHandler(),
            AvatarApiList(),
            VoiceApiList(),
            LiveApiList(),
            ShareApiList(),
            CouponApiList(),
            HelpApiList(),
            BannerApiList(),
            IntentApiList(),
            BeansApiList(),
            RechargeDialogApiList(),
            SearchApiList(),
            ReportApiList(),
            DiscoverEntertainmentApiList(),
            ContactApiList(),
            ChannelMyRoomApiList(),
            SubscriptionPageApiList(),
            SubscriptionHalfPageApiList(),
            EventApiList(),
            PersonalPageApiList(),
            PersonalPageApiListV2(),
            ChannelSettingApiList(),
            ShowQuadeLioApiList(),
            OpenRoomInfoApiList(),
            GameCardOpenApiList(),
            ToastShowApiList(),
            ClipApiList(),
            ThirdChannelEnterApiList(),
            LinkApiList(),
            GotoFamilySquarePageApiList(),
            PopupWindowApiList(),
            DiscoverHomeEntertainmentApiList(),
            PlayCenterApiList(),
            SettingsApiList(),
            BrowseTaskApiList(),
            RewardAdApiList(),
            GeneralAbilityApiList(),
            ChannelCommonPlayApiList(),
            YylJumpApiList(),
            BlockH5ApiList()
        )
    }

    override fun getNorreLorUrl(topSid: Long, subSid: Long): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getNorreLorUrl", topSid, subSid))
        // ChannelInfo is looked up on every call, and because of the !! a missing registration
        // throws NullPointerException here before any branch is chosen.
        val channelInfo = ServiceLocator.getService(ChannelInfo::class.java)
        return if (channelInfo!!.isZensaTra()) { // 技能房：按环境拼接房间分享链接
            // Any setting other than Product picks the test host. The path is topSid then subSid,
            // so topSid 100 and subSid 200 end in "/100/200".
            if (Env.getInstance().getUriSetting() != Env.UriSetting.Product) {
                "https://share-test.example/$topSid/$subSid"
            } else {
                "https://share.example/$topSid/$subSid"
            }
        } else { // 其它房间使用统一的分享链接
            // This branch ignores topSid and subSid and returns the same constant for every room.
            CommonStrings.norreLorUrl
        }
    }

    // 神豪榜 H5 地址
    override fun getShenhaoRankH5Url(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getShenhaoRankH5Url"))
        var url: String
        if (Env.getInstance().getUriSetting() != Env.UriSetting.Product) {
            // 测试服
            url = "https://"
            url += ActivityConfigs.getInstance().hdActivityTest()
            url += "/week_star_and_player_wall/mobile/html/index.html?tab=rich&app=yomi"
        } else {
            // 正式服
            url = "https://"
            url += ActivityConfigs.getInstance().hdActivityProduct()
            url += "/week_star_and_player_wall/mobile/html/index.html?tab=rich&app=yomi"
        }
        // The host is read from ActivityConfigs on each call, so a change there shows up on the
        // next call.
        return url
    }

    // 周星榜 H5 地址
    override fun getStarWeekRankH5Url(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getStarWeekRankH5Url"))
        var url: String
        // Same construction as the rich-list URL above except for tab=week, so a change to the
        // page path has to be made in all four branches of the two methods.
        if (Env.getInstance().getUriSetting() != Env.UriSetting.Product) {
            // 测试服
            url = "https://"
            url += ActivityConfigs.getInstance().hdActivityTest()
            url += "/week_star_and_player_wall/mobile/html/index.html?tab=week&app=yomi"
        } else {
            // 正式服
            url = "https://"
            url += ActivityConfigs.getInstance().hdActivityProduct()
            url += "/week_star_and_player_wall/mobile/html/index.html?tab=week&app=yomi"
        }
        return url;
    }

    // 未登录时显示的昵称文案
    override fun getUnLoginNick(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getUnLoginNick"))
        return "登录Yo"
    }

    // 以 3401 填充黄钻页链接模板
    override fun getUserHuangzuanUrl(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getUserHuangzuanUrl"))
        // String.format puts 3401 into the template's format specifier; Java's formatter ignores
        // extra arguments, so a template without a specifier comes back unchanged.
        return String.format(CommonStrings.userYellowDiamondUrl, 3401)
    }

    override fun getWeekTopDataUrl(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getWeekTopDataUrl"))
        return WeekTopDataProvider.url()
    }

    /**
     * 生成福利中心 H5 URL。
     */
    override fun getWelfareCenterUrl(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getWelfareCenterUrl"))
        // The value is passed exactly as written: it is already percent-encoded, and encoding it a
        // second time would change the text the page receives.
        val urlParams = buildMap<String, String> {
            put(
                "custom_native",
                "%7B%22opt_show_title%22%3A%220%22%2C%22opt_bg_color%22%3A%22%23fff8e3%22%7D"
            )
        }

        // The map holds a single entry, and how it is joined onto the page URL is decided by
        // AstroTable.WelfareCenter.getUrl.
        return AstroTable.WelfareCenter.getUrl(urlParams)
    }

    override fun getYYLoginRouterUrl(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("getYYLoginRouterUrl"))
        // Like the other FlavorConfig.Defaults calls in this class, it passes this so the
        // interface's default logic can read the flavor's other settings.
        return FlavorConfig.Defaults.yyLoginRouterUrl(this)
    }

    override fun giftWallUrl(): String {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("giftWallUrl"))
        // 使用接口默认实现
        return FlavorConfig.Defaults.giftWallUrl(this)
    }

    override fun isHydraTest(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isHydraTest"))
        // 使用接口默认实现
        return FlavorConfig.Defaults.isHydraTest(this)
    }

   override fun isNeedHomeActPopup(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isNeedHomeActPopup"))
        // This and the other flags that return a literal fix the behaviour for this flavor, while
        // the ones that call FlavorConfig.Defaults keep the interface's shared default.
        return true
    }

    override fun isNeedShowSign(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isNeedShowSign"))
        return true 
    }

    override fun isNewGameFlowGuide(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isNewGameFlowGuide"))
        return FlavorConfig.Defaults.isNewGameFlowGuide(this)
    }

    override fun isNewHandGiftPopup(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isNewHandGiftPopup"))
        // Unlike the popup flag above, the newcomer gift popup is switched off here.
        return false
    }

    // 按 pluginName 判断插件是否激活，使用接口默认实现
    override fun isPluginActive(pluginName: String?): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isPluginActive", pluginName))
        // pluginName is forwarded unchanged, including null, so handling of null or unknown names
        // is up to the default implementation.
        return FlavorConfig.Defaults.isPluginActive(this, pluginName)
    }

    override fun isShowDraraTec(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isShowDraraTec"))
        return true
    }

    override fun isShowLorbeRel(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isShowLorbeRel"))
        // Fixed to false, while the neighbouring display flags return true.
        return false
    }

    override fun isShowHonorGrade(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isShowHonorGrade"))
        return true
    }

    override fun isShowInviteEntrance(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isShowInviteEntrance"))
        return true
    }

    override fun isShowOpenNobleEntry(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isShowOpenNobleEntry"))
        // 使用接口默认实现
        return FlavorConfig.Defaults.isShowOpenNobleEntry(this)
    }

    override fun isShowLantaRenGiftInInfoActivity(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isShowLantaRenGiftInInfoActivity"))
        return true
    }

    override fun isShowWelfareCenterBubble(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isShowWelfareCenterBubble"))
        return true
    }

    override fun isSupportAlbum(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isSupportAlbum"))
        return true
    }

    override fun isSupportAudioRecord(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isSupportAudioRecord"))
        // Uses the interface default, in contrast with isSupportAlbum just above, which returns a
        // fixed value.
        return FlavorConfig.Defaults.isSupportAudioRecord(this)
    }

    override fun isSupportEditHometown(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isSupportEditHometown"))
        return FlavorConfig.Defaults.isSupportEditHometown(this)
    }

    override fun isSupportPersonalSignature(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isSupportPersonalSignature"))
        return true
    }

    override fun isUploadPortraitByBos(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("isUploadPortraitByBos"))
        return FlavorConfig.Defaults.isUploadPortraitByBos(this)
    }

    override fun personalRecommendSwitch(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("personalRecommendSwitch"))
        // The personal recommendation switch is fixed off for this flavor and does not consult any
        // runtime setting.
        return false
    }

    override fun showFollowCount(): Boolean {
        LogInjectManager.info("Inject_ZmFunImpl", arrayOf<Any?>("showFollowCount"))
        // Fixed to true; like the other literal flags, it logs its name before returning.
        return true
    }
}
