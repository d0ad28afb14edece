/*
 * Supplies one flavor's implementation of HomeFunApi: fixed values, URLs and switches read by
 * shared code, plus one network request for the user's account. buildUserAccountRequest nests an
 * account request in a revenue envelope, serializes it once, signs that exact JSON and sends it
 * through HttpClient. The work runs on the io scheduler when the Observable is subscribed. URL
 * getters check Env's URI setting on each read to choose test or product hosts, so a changed
 * setting applies at the next read. Many members just return super's value, while others fix a
 * constant true or false for this flavor.
 */
package app.flavor

import config.AppEnvironment
import constants.UrlConstants
import channel.ChannelUtil
import com.google.gson.Gson
import com.yy.common.http.HttpClient
import com.yy.core.consts.Env
import com.yy.core.revenue.bean.BaseRevenueReqBean
import com.yy.core.revenue.bean.UserAccountReqBean
import com.yy.core.revenue.bean.UserAccountResBean
import com.yy.mobile.dreamer.baseapi.common.CommonApi
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.AllCategoryPageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.AllGameListApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.AllVpnGameListApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.AmethystRechargeApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.BindPhoneApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ChannelApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ChannelMyRoomApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ChannelSettingApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ZennoRioListApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.CommunitySquareApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.DiscoverApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.DoubleUrlApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.EntertainmentApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GameApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GameDetailApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GameDetailApiListV2
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GameTogetherApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.DorvoTorApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GeneralAbilityApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GotoApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.GuildListApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.HalfLoginApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.HomeEntertainmentApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ImApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ImListApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.IntentApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.JinzuanRechargeApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.JoinGameApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.LoginApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MainApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MeApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MomentDetailApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MomentMsgApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MyDecorationApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MyPacketApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MyRoomApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MyWalletApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.NativeWebApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PayWaySettingApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PersonalEditApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PersonalPageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PersonalPageApiListV2
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PlayCenterApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.PopupWindowApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.RealNameAuthApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.RechargeDialogApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SearchApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SettingsApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SignApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SubscriptionHalfPageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SubscriptionPageApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.SysNotificationApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.ThirdChannelEnterApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.TypeChannelSelectApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.WebApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.YyChannelApiList
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.DateFormatUtil

import core.auth.AuthManager
import core.revenue.RevenueAccountApi
import core.revenue.RevenueSignUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no fields. Every member recomputes its value or delegates to super on each call, so
 * nothing is cached between reads.
 */
class ZwFunImpl:HomeFunApi {
    /**
     * Returns an Observable that emits at most one parsed UserAccountResBean. Nothing is fetched
     * until a subscriber arrives, and the token and uid are read from AuthManager at subscription
     * time, not when this method is called.
     */
    override fun buildUserAccountRequest(appid: Int, useChannel: Int): Observable<UserAccountResBean> {
        Logger.info("RevenueCore", "getUserAccount appid->$appid, useChannel->$useChannel")
        // Starting from just means the token lookup, JSON building and HTTP call all run inside
        // operators. subscribeOn(Schedulers.io()) below therefore moves all of that work off the
        // caller's thread.
        return Observable.just(appid to useChannel)
            .map { (appid, useChannel) ->
                val ticket = AuthManager.getInstance().webToken
                // The inner request carries the web token, uid, a sequence value from
                // DateFormatUtil.currentSeq(), the app id, the channel and returnYb=true. Cmd 1005
                // is set here and again on the outer bean, so the two must be kept equal.
                val accountReq = UserAccountReqBean.builder()
                    .withCmd(1005)
                    .withSeq(DateFormatUtil.currentSeq())
                    .withTicket(ticket)
                    .withUid(AuthManager.getInstance().userId)
                    .withAppId(appid)
                    .withUsedChannel(useChannel)
                    .withReturnYb(true)
                    .build()
                // The account request becomes jsonMsg of a BaseRevenueReqBean, and the whole
                // envelope is turned into JSON by a single Gson call. Any field added to either
                // bean must be set before that toJson, or it will be missing from both the sent
                // body and the signature.
                val reqBean = BaseRevenueReqBean()
                reqBean.appId = appid
                reqBean.cmd = 1005
                reqBean.jsonMsg = accountReq
                // Passes the ticket alongside the JSON because the next step needs it as a
                // separate argument. That step creates a RevenueAccountApi client from HttpClient
                // for each subscription. It computes RevenueSignUtils.getMd5Sign over the same
                // JSON string it sends, so sign and body always match.
                ticket to Gson().toJson(reqBean)
            }
            .flatMap { (ticket,json )->
                HttpClient.getInstance().create(UrlConstants.REVENUE_BASE_URL, RevenueAccountApi::class.java).getUserAccount(
                    "turnover",
                    RevenueSignUtils.getMd5Sign(json),
                    json,
                    ticket
                )
            }
            .map { response ->
                Logger.debug("RevenueCore", "getUserAccount response:" + response)
                // Only a response whose result equals 1 gets its jsonMsg parsed. For any other
                // result the variable stays null and the !! throws, so the Observable ends with
                // onError and subscribers need an error handler.
                var baseRevenueResBean: UserAccountResBean? = null
                if (response.result == 1) {
                    var baseResBeanJson = response.jsonMsg
                    baseRevenueResBean = Gson().fromJson<UserAccountResBean>(baseResBeanJson, UserAccountResBean::class.java)
                }
                baseRevenueResBean!!
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * A constant 1 for this flavor. Nothing here derives it from user or server state.
     */
    override val currentPayType: Int get() {
        return 1
    }

    /**
     * Computed on every read by passing 63 to ChannelUtil.getChannelType, with no caching.
     */
    override val currentUseChannelType: Int get() {
        return ChannelUtil.getChannelType(63)
    }

    /**
     * Returns a fixed literal. No resource or localization lookup happens here, so a text change
     * means editing this string.
     */
    override val discoverSearchBarContent: String get() {
        return "搜索用户/房间/频道"
    }

    /**
     * Both wallet-related URLs come straight from UrlConstants constants, with no environment
     * check in this class.
     */
    override val giftRecordPageURL: String get() {
        return UrlConstants.USER_GIFT_RECORDE
    }

    override val h5WithdrawMoneyURL: String get() {
        return UrlConstants.URL_PERSON_QUALIFY_WALLET
    }

    /**
     * Only calls super, so the result is the interface default. The same holds for every override
     * below whose body is a super call.
     */
    override fun getLoginRouterUrl(): String {
        return super.getLoginRouterUrl()
    }

    /**
     * Builds a new ArrayList on each access, so a caller may change the returned list without
     * affecting later reads. The entries keep the exact order of the add calls below.
     */
    override val matherFilterByFlavor: MutableList<IRestApiList> get() {
        val restFilterList: MutableList<IRestApiList> = ArrayList()
        restFilterList.add(DoubleUrlApiList())
        restFilterList.add(ChannelApiList())
        restFilterList.add(ImListApiList())
        restFilterList.add(ImApiList())
        restFilterList.add(WebApiList())
        restFilterList.add(MainApiList())
        restFilterList.add(PersonalEditApiList())
        restFilterList.add(GotoApiList())
        restFilterList.add(GameApiList())
        restFilterList.add(SignApiList())
        restFilterList.add(MeApiList())
        restFilterList.add(JoinGameApiList())
        restFilterList.add(NativeWebApiList())
        restFilterList.add(AmethystRechargeApiList())
        restFilterList.add(MyPacketApiList())
        restFilterList.add(CommunitySquareApiList())
        restFilterList.add(SysNotificationApiList())
        restFilterList.add(MomentDetailApiList())
        restFilterList.add(MomentDetailApiList())
        restFilterList.add(GameDetailApiList())
        restFilterList.add(GameDetailApiListV2())
        restFilterList.add(RealNameAuthApiList())
        restFilterList.add(MyWalletApiList())
        restFilterList.add(PayWaySettingApiList())
        restFilterList.add(BindPhoneApiList())
        restFilterList.add(ZennoRioListApiList())
        restFilterList.add(AllGameListApiList())
        restFilterList.add(AllVpnGameListApiList())
        restFilterList.add(DorvoTorApiList())
        restFilterList.add(TypeChannelSelectApiList())
        restFilterList.add(MyRoomApiList())
        restFilterList.add(JinzuanRechargeApiList())
        restFilterList.add(AllCategoryPageApiList())
        restFilterList.add(IntentApiList())
        restFilterList.add(GuildListApiList())
        restFilterList.add(YyChannelApiList())
        restFilterList.add(RechargeDialogApiList())
        restFilterList.add(SearchApiList())
        restFilterList.add(GameTogetherApiList())
        restFilterList.add(DiscoverApiList())
        restFilterList.add(EntertainmentApiList())
        restFilterList.add(HomeEntertainmentApiList())
        restFilterList.add(MyDecorationApiList())
        restFilterList.add(ChannelMyRoomApiList())
        restFilterList.add(SubscriptionPageApiList())
        restFilterList.add(LoginApiList())
        restFilterList.add(PersonalPageApiList())
        restFilterList.add(PersonalPageApiListV2())
        restFilterList.add(ChannelSettingApiList())
        restFilterList.add(MomentMsgApiList())
        restFilterList.add(ThirdChannelEnterApiList())
        restFilterList.add(HalfLoginApiList())
        restFilterList.add(SubscriptionHalfPageApiList())
        restFilterList.add(PopupWindowApiList())
        restFilterList.add(PlayCenterApiList())
        restFilterList.add(SettingsApiList())
        restFilterList.add(GeneralAbilityApiList())
        return restFilterList
    }

    /**
     * Any URI setting other than Product returns the test share page, and only Product returns the
     * production page.
     */
    override fun getNorreLorUrl(sid: Long, ssid: Long): String {
        if (Env.getInstance().getUriSetting() != Env.UriSetting.Product) {
            return "https://webtest.share.example/ge_sharepage_202107/room.html"
        }

        return "https://web.share.example/ge_sharepage_202107/room.html"
    }

    /**
     * Both rank URLs are fetched from AppEnvironment.RankUrls on each read, so any environment
     * switching happens there rather than here.
     */
    override val shenhaoRankH5Url: String get() {
        return AppEnvironment.RankUrls.shenhaoRankH5Url()
    }

    override val starWeekRankH5Url: String get() {
        return AppEnvironment.RankUrls.starWeekRankH5Url()
    }

    /**
     * A fixed literal returned unchanged, with no lookup of login state.
     */
    override val unLoginNick: String get() {
        return "登录知偶"
    }

    /**
     * Both URLs are returned directly from UrlConstants without an environment check.
     */
    override val userHuangzuanUrl: String get() {
        return UrlConstants.USER_QUERY_CITRINE
    }

    /**
     * Outside Product the host comes from CommonApi's ftsTest(), and in Product from ftsProduct().
     * Path and query are identical in both branches, and week=0 and usedChannel=0 are hard-coded,
     * so callers cannot choose another week or channel through this getter.
     */
    override val weekTopDataUrl: String get() {
        return if (Env.getInstance()
                .getUriSetting() !== Env.UriSetting.Product
        ) {
            "https://" + CommonApi.getInstance().ftsTest() + "/app_cydemex/get_week_star_top_rank?week=0&usedChannel=0&callback"
        } else {
            "https://" + CommonApi.getInstance().ftsProduct() + "/app_cydemex/get_week_star_top_rank?week=0&usedChannel=0&callback"
        }
    }

    override val welfareCenterUrl: String get() {
        return UrlConstants.URL_WELFARE_CENTER
    }

    /**
     * Returns super's value unchanged.
     */
    override fun getYYLoginRouterUrl(): String {
        return super.getYYLoginRouterUrl()
    }

    /**
     * Returns a format string rather than a finished URL, so the caller must fill the %s uid
     * placeholder, for example String.format(giftWallUrl(), uid). The host comes from
     * hdYoTestDomain() outside Product and hdYoDomain() in Product. giftType=Love is fixed.
     */
    override fun giftWallUrl(): String {
        return if (Env.getInstance()
                .getUriSetting() !== Env.UriSetting.Product
        ) {
            "https://" + CommonApi.getInstance().hdYoTestDomain() + "/hd_yo_gift_wall/index.html?uid=%s&giftType=Love"
        } else {
            "https://" + CommonApi.getInstance().hdYoDomain() + "/hd_yo_gift_wall/index.html?uid=%s&giftType=Love"
        }
    }

    /**
     * Returns super's value unchanged.
     */
    override val isHydraTest: Boolean get() {
        return super.isHydraTest
    }

    /**
     * Returns true unconditionally, whatever the login or environment state.
     */
    override val isNeedHomeActPopup: Boolean get() {
        return true
    }

    /**
     * Returns true unconditionally.
     */
    override val isNeedShowSign: Boolean get() {
        return true
    }

    override fun isNewGameFlowGuide(): Boolean {
        return super.isNewGameFlowGuide()
    }

    /**
     * Returns false unconditionally, overriding whatever the default would give.
     */
    override val isNewHandGiftPopup: Boolean get() {
        return false
    }

    /**
     * Forwards pluginName to super untouched, so the answer for any name, known or not, is the
     * interface default.
     */
    override fun isPluginActive(pluginName: String): Boolean {
        return super.isPluginActive(pluginName)
    }

    /**
     * Each of these display switches returns super's value, leaving the decision to HomeFunApi's
     * defaults.
     */
    override val isShowDraraTec: Boolean get() {
        return super.isShowDraraTec
    }

    override val isShowLorbeRel: Boolean get() {
        return super.isShowLorbeRel
    }

    override val isShowHonorGrade: Boolean get() {
        return super.isShowHonorGrade
    }

    override val isShowInviteEntrance: Boolean get() {
        return super.isShowInviteEntrance
    }

    override val isShowOpenNobleEntry: Boolean get() {
        return super.isShowOpenNobleEntry
    }

    /**
     * Returns true unconditionally.
     */
    override fun isShowLantaRenGiftInInfoActivity(): Boolean {
        return true
    }

    /**
     * Returns false unconditionally.
     */
    override val isShowWelfareCenterBubble: Boolean get() {
        return false
    }

    /**
     * Returns true unconditionally.
     */
    override val isSupportAlbum: Boolean get() {
        return true
    }

    /**
     * Both editing capabilities return super's value.
     */
    override val isSupportAudioRecord: Boolean get() {
        return super.isSupportAudioRecord
    }

    override val isSupportEditHometown: Boolean get() {
        return super.isSupportEditHometown
    }

    /**
     * Returns true unconditionally.
     */
    override val isSupportPersonalSignature: Boolean get() {
        return true
    }

    /**
     * Returns super's value, so the upload path decision stays with the interface default.
     */
    override val isUploadPortraitByBos: Boolean get() {
        return super.isUploadPortraitByBos
    }

    /**
     * Returns true unconditionally.
     */
    override fun personalRecommendSwitch(): Boolean {
        return true
    }

    /**
     * Returns super's value unchanged.
     */
    override fun showFollowCount(): Boolean {
        return super.showFollowCount()
    }

}
