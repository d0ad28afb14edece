/*
 * Handles an action token for HomePowerCorpsCoreImpl and logs each branch. Any exception is logged
 * as a warning and swallowed, so the caller always returns normally.
 */
package core.powercorps

import com.yy.common.util.ApplicationHolder
import com.yy.mobile.util.PreferenceUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.Logger

internal fun handleActionToken(impl: HomePowerCorpsCoreImpl, token: String, actionLink: String) {
    try {
        // 仅token字符串不为空 并且是token链接 对无token场景继续走原逻辑
        if (!StringUtils.isEmpty(token)) {
            Logger.debug(impl.TAG, "find token")
            PreferenceUtils.clearToken(ApplicationHolder.get().applicationContext, "")
            // PreferenceUtils.clearToken has already run, so a token link returns without calling
            // handleTokenFor.
            if (impl.isTokenLinkFor(actionLink)) {
                Logger.debug(impl.TAG, "It is token link, return")
                return
            }
            impl.handleTokenFor(token)
        } else {
            Logger.debug(impl.TAG, "not find token")
        }
    } catch (e: Exception) {
        Logger.warn(impl.TAG, "handle token: $e")
    }
}
