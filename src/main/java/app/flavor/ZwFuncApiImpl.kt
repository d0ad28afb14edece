/*
 * Implements FlavorFuncApi for one variant of the app. Every member first logs its name through
 * LogInjectManager, together with its arguments where it has any. Each member then either returns
 * the interface default, returns a fixed answer, or does work of its own. The fixed answers turn
 * citrine and decoration support on, and turn family square and third-party unbinding off. The
 * members with their own work set up notifications, register JS methods, launch two screens and
 * filter growth levels. The class keeps no state, so its members can be called in any order.
 */
package app.flavor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Switch
import androidx.fragment.app.Fragment
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.javascript.BindPhone
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerhome.discoverentertainment.DiscoverEntertainmentActivity
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftReqParam
import com.yy.mobile.plugin.dreamerhome.me.repository.UserInChannel
import com.yy.mobile.plugin.dreamerhome.safe.AccountSafeActivity
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.dreamerhomex.R
import core.notify.NotifyCenterMain
import jsapi.ShowGiftWallMethod
import app.teenager.CloseTeenagerModeMethod
import app.teenager.ForgetTeenagerPasswordMethod
import app.teenager.GetTeenagerModeStateMethod
import app.teenager.OpenTeenagerModeMethod

/**
 * @Title: ZwFuncApiImpl
 */
class ZwFuncApiImpl : FlavorFuncApi {
    /**
     * Members that only call super keep the interface's behaviour and just add a log line; to
     * change such a behaviour, replace the super call.
     */
    override fun yyAuthSdkLogout() {
        LogInjectManager.info("Inject_ZwFuncApi", "yyAuthSdkLogout")
        super.yyAuthSdkLogout()
    }

    override fun initNotify(application: Application) {
        LogInjectManager.info("Inject_ZwFuncApi", "initNotify", application)
        // Passes the Application, not an Activity context, to the NotifyCenterMain singleton, so
        // this can run before any screen exists.
        NotifyCenterMain.getInstance().initNotify(application)
    }

    override val isShowYbInGiftWall: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isShowYbInGiftWall")
        return super.isShowYbInGiftWall
    }

    override val isShowOnlineTag: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isShowOnlineTag")
        return super.isShowOnlineTag
    }

    override fun userGiftTabFragment(userId: Long, token: String): Fragment {
        LogInjectManager.info("Inject_ZwFuncApi", "userGiftTabFragment", userId, token)
        return super.userGiftTabFragment(userId, token)
    }

    override val userGiftTabs: List<String> get() {
        LogInjectManager.info("Inject_ZwFuncApi", "getUserGiftTabs")
        return super.userGiftTabs
    }

    override val isSupportCitrine: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isSupportCitrine")
        // Fixed to true for this variant, whatever the interface default says.
        return true
    }

    override val isOpenLocationRequest: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isOpenLocationRequest")
        return super.isOpenLocationRequest
    }

    override val isShowNickModifyLimit: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isShowNickModifyLimit")
        return super.isShowNickModifyLimit
    }

    override val isUserEditAuditCode: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isUserEditAuditCode")
        return super.isUserEditAuditCode
    }

    override fun creditLogin() {
        LogInjectManager.info("Inject_ZwFuncApi", "creditLogin")
        super.creditLogin()
    }

    /**
     * Registers the four teenager-mode JavaScript methods (open, close, forgot password, query
     * state) and the gift wall's, with a new instance of each on every call.
     */
    override fun initJsMethod() {
        LogInjectManager.info("Inject_ZwFuncApi", "initJsMethod")
        BindPhone.registerJsMethod(OpenTeenagerModeMethod())
        BindPhone.registerJsMethod(CloseTeenagerModeMethod())
        BindPhone.registerJsMethod(ForgetTeenagerPasswordMethod())
        BindPhone.registerJsMethod(GetTeenagerModeStateMethod())
        BindPhone.registerJsMethod(ShowGiftWallMethod())
    }

    override val isSupportDecoration: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isSupportDecoration")
        // Fixed to true, like isSupportCitrine.
        return true
    }

    override val defaultLoveGiftIcon: Int get() {
        LogInjectManager.info("Inject_ZwFuncApi", "getDefaultLoveGiftIcon")
        // The resource id comes from the dreamerhomex module's R class, so the drawable must exist
        // in that module's resources.
        return R.drawable.ic_love_gift_bg
    }

    /**
     * 公会广场
     */
    override val isSupportFamilySquare: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isSupportFamilySquare")
        // Fixed to false, while isSupportFamilySquareIm below still returns the interface default,
        // so the two flags are decided independently.
        return false
    }

    /**
     * 公会广场IM
     */
    override val isSupportFamilySquareIm: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isSupportFamilySquareIm")
        return super.isSupportFamilySquareIm
    }

    override val isSupportThirdUnBind: Boolean get() {
        LogInjectManager.info("Inject_ZwFuncApi", "isSupportThirdUnBind")
        // Always false in this variant, whatever the interface default is.
        return false
    }

    override fun handleGameMonitor(switch: Switch, context: Context) {
        LogInjectManager.info("Inject_ZwFuncApi", "handleGameMonitor", switch, context)
        super.handleGameMonitor(switch, context)
    }

    override fun toAccountSafe(activity: Activity) {
        LogInjectManager.info("Inject_ZwFuncApi", "toAccountSafe", activity)
        // An explicit-class intent targets AccountSafeActivity. The launch goes through
        // NavigationUtils.slideStartActivity, with the given activity as the starting context,
        // instead of calling startActivity directly.
        val intent = Intent()
        intent.setClass(activity, AccountSafeActivity::class.java)
        NavigationUtils.slideStartActivity(activity, intent)
    }

    override fun toEntertainmentActivity(activity: Activity) {
        LogInjectManager.info("Inject_ZwFuncApi", "toEntertainmentActivity", activity)
        val intent = Intent()
        // Same launch pattern as toAccountSafe, targeting DiscoverEntertainmentActivity.
        intent.setClass(activity, DiscoverEntertainmentActivity::class.java)
        NavigationUtils.slideStartActivity(activity, intent)
    }

    override fun shouldReportImChat(): Boolean {
        LogInjectManager.info("Inject_ZwFuncApi", "shouldReportImChat")
        return super.shouldReportImChat()
    }

    override fun isShowInChannel(user: UserInChannel?): Boolean {
        // A null user is passed on unchanged, so the interface default decides what null means.
        LogInjectManager.info("Inject_ZwFuncApi", "isShowInChannel", user)
        return super.isShowInChannel(user)
    }

    override fun startGameMonitor(withUser: Boolean) {
        LogInjectManager.info("Inject_ZwFuncApi", "startGameMonitor", withUser)
        super.startGameMonitor(withUser)
    }

    override fun getGrowLevel(user: ZyUserInfo): Int? {
        LogInjectManager.info("Inject_ZwFuncApi", "getGrowLevel", user)


        // Returns the level only when it is above zero; for example, 3 returns 3, while null, 0 or
        // a negative value return null. The elvis binds tighter than >, so the comparison reads
        // (growthLevel ?: 0) > 0, and the ?: 0 only satisfies nullability after the null test.
        if (user.growthLevel != null && user.growthLevel ?: 0 > 0) {
            // growthLevel is read again here rather than taken from the check above.
            return user.growthLevel
        }
        return null
    }

    override fun getGiftWallParams(): GiftReqParam {
        LogInjectManager.info("Inject_ZwFuncApi", "getGiftWallParams")
        return super.getGiftWallParams()

    }

    override fun emptyShowTopic(): Boolean {
        LogInjectManager.info("Inject_ZwFuncApi", "emptyShowTopic")
        return super.emptyShowTopic()
    }

    override fun emptyShowOutsidePublish(): Boolean {
        LogInjectManager.info("Inject_ZwFuncApi", "emptyShowOutsidePublish")
        return super.emptyShowOutsidePublish()
    }
}
