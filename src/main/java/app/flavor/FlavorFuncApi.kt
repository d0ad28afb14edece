/*
 * Declares the per-build feature switches and hooks that other code asks for through this
 * interface. Abstract members must be supplied by each implementation, while members with bodies
 * give defaults that an implementation may override. A few defaults do real work. The in-channel
 * check reads the audit config from the service locator. The gift wall methods build request
 * parameters and a tab fragment whose arguments carry the user id and the default tab.
 */
package app.flavor

import audit.AuditConfigProvider
import service.ServiceLocator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Switch
import androidx.fragment.app.Fragment
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerhome.me.TabWebFragmentV2
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.AppidType
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.CurrencyType
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftReqParam
import com.yy.mobile.plugin.dreamerhome.me.repository.UserInChannel
import com.yy.mobile.util.log.Logger

interface FlavorFuncApi {

    fun getGrowLevel(info: ZyUserInfo): Int?

    val isSupportThirdUnBind: Boolean

    val isOpenLocationRequest: Boolean get() = true

    fun shouldReportImChat() = true

    val isSupportFamilySquareIm: Boolean get() = true

    fun initJsMethod()

    val isSupportCitrine: Boolean
    /**
     * A missing AuditConfigProvider counts as audit off. In that case, a non-null userInChannel
     * matching any of the four room checks gives true, and a null one gives false. While the audit
     * is on, the result is false whatever is passed.
     */
    fun isShowInChannel(userInChannel: UserInChannel?): Boolean {
        val auditConfig = ServiceLocator.get(AuditConfigProvider::class.java)
        val isAuditOpen = auditConfig?.isZWAudit() == true
        Logger.info("IFlavorFuncApi", "update visit Room Btn isAuditOpen = $isAuditOpen")
        return if (!isAuditOpen && userInChannel != null) {
            return userInChannel.isLantaRen() || userInChannel.isBaseRoom() || userInChannel.isInLoveRoom() || userInChannel.isBabyRoom()
        } else false
    }

    val isSupportDecoration: Boolean

    val isShowOnlineTag: Boolean get() = true

    fun creditLogin() {}

    val isShowNickModifyLimit: Boolean get() = true

    val isShowYbInGiftWall get() = false

    /**
     * The default is a fixed list of two tab labels.
     */
    val userGiftTabs
        get() = listOf("语音房", "交友房")

    fun getGiftWallParams(): GiftReqParam {
        return GiftReqParam(AppidType.Peiwan.getAppidType(), CurrencyType.Jinzuan.getCurrencyType())
    }

    /**
     * The fragment gets uid and defTab only through its arguments bundle, under the two keys
     * written here.
     */
    fun userGiftTabFragment(uid: Long, defTab: String): Fragment {
        val bundle = Bundle()
        bundle.putLong("gift_key_uid", uid)
        bundle.putString("GIFT_SUB_KEY", defTab)
        return TabWebFragmentV2().apply {
            arguments = bundle
        }
    }

    fun emptyShowOutsidePublish() = false

    fun emptyShowTopic() = false

    val defaultLoveGiftIcon: Int

    fun startGameMonitor(start: Boolean) {}

    fun handleGameMonitor(toggle: Switch, context: Context) {}

    val isSupportFamilySquare: Boolean

    val isUserEditAuditCode: Boolean get() = false

    fun toEntertainmentActivity(activity: Activity)

    fun toAccountSafe(activity: Activity)

    fun yyAuthSdkLogout() {}

    fun initNotify(application: Application)
}
