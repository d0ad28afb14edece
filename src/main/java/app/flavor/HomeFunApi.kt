/*
 * Declares flavor-specific home and account settings. Abstract members supply URLs, pay and
 * channel types, a user account request and feature flags, while members with bodies give defaults
 * that an implementation may override. Most defaults are fixed booleans or two router paths.
 * isPluginActive is the one default that queries runtime state, through CustomPluginManager.
 */
package app.flavor

import com.yy.core.revenue.bean.UserAccountResBean
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import io.reactivex.Observable

interface HomeFunApi {

    val currentPayType :Int

    fun getNorreLorUrl(roomId: Long, channelId: Long): String

    /**
     * The request comes back as an RxJava Observable of UserAccountResBean. Note that uid is an
     * Int here, while ids elsewhere in these interfaces are Long.
     */
    fun buildUserAccountRequest(balanceType : Int, uid : Int): Observable<UserAccountResBean>

    fun giftWallUrl(): String

    /**
     * The login provider and the login screen have separate default routes, and a flavor may
     * replace either one.
     */
    fun getLoginRouterUrl() = "/home/loginProvider"

    fun getYYLoginRouterUrl() = "/home/login"

    /**
     * This is exposed as a MutableList, so a caller can change the contents of the list an
     * implementation returns.
     */
    val matherFilterByFlavor: MutableList<IRestApiList>

    fun personalRecommendSwitch(): Boolean

    fun showFollowCount(): Boolean {
        return false
    }

    val userHuangzuanUrl :String

    val isHydraTest : Boolean get() = false

    fun isPluginActive(pluginName : String): Boolean {
        return CustomPluginManager.checkPluginIsActive(pluginName)
    }

    fun isNewGameFlowGuide() = true

    val isNewHandGiftPopup : Boolean
    val isSupportAlbum : Boolean
    val isNeedHomeActPopup : Boolean
    val isSupportAudioRecord : Boolean get() = true

    val isSupportEditHometown : Boolean get() = true

    val unLoginNick : String

    val isUploadPortraitByBos get() = false

    val isShowDraraTec get() = false

    val isShowHonorGrade get() = false

    val isShowInviteEntrance get() = false

    val isShowOpenNobleEntry get() = true

    val isShowLorbeRel: Boolean get() = false

    val isNeedShowSign : Boolean

    fun  isShowLantaRenGiftInInfoActivity():Boolean

    val giftRecordPageURL: String

    val weekTopDataUrl: String

    val isShowWelfareCenterBubble: Boolean

    val welfareCenterUrl: String

    val h5WithdrawMoneyURL: String

    val starWeekRankH5Url: String

    val shenhaoRankH5Url: String

    val discoverSearchBarContent:String

    val currentUseChannelType : Int

    // 是否支持个性签名
    val isSupportPersonalSignature : Boolean

}
