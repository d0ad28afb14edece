// Stand-in for the app's login gate: runs the action when a user is signed in (LoginManager);
// otherwise it opens the host's login page (ARouter route LOGIN_PATH) and the action does not run.
package com.yy.core.auth

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.log.Logger

class LoginChecker {
    companion object {
        const val LOGIN_PATH = "/host/login"

        /**
         * Returns true when the action ran. In safe mode an exception thrown by the action is
         * logged instead of propagated.
         */
        @JvmStatic
        @JvmOverloads
        fun checkLogin(isSafeMode: Boolean = false, action: () -> Unit): Boolean {
            if (!LoginManager.isLogin()) {
                Logger.info("LoginChecker", "not signed in, opening login")
                ARouter.getInstance().build(LOGIN_PATH).navigation()
                return false
            }
            if (!isSafeMode) {
                action()
                return true
            }
            try {
                action()
            } catch (e: Exception) {
                Logger.error("LoginChecker", "action failed", e)
            }
            return true
        }

        /** As checkLogin: runs [action] when signed in, else opens login (the Me-tab actions' login step). */
        @JvmStatic
        fun withCheckLogin(action: () -> Unit): Boolean = checkLogin(false, action)

        /** As checkLogin; from tells what asked for login (a statistics id or a url), for the log. */
        @JvmStatic
        fun checkLogin(action: () -> Unit, from: String?): Boolean {
            Logger.info("LoginChecker", "login check from %s", from)
            return checkLogin(false, action)
        }

        /** As checkLogin(action, from) (the discover tab's pendant and top-entry taps). */
        @JvmStatic
        fun jumpToLogin(action: () -> Unit, from: String?): Boolean = checkLogin(action, from)

        /** As checkLogin(action, from) (the discover tab's quick entries and "more"). */
        @JvmStatic
        fun runIfLoggedIn(action: () -> Unit, from: String?): Boolean = checkLogin(action, from)

        /** As checkLogin(action, from) (the discover tab's activity, square and nearby cards). */
        @JvmStatic
        fun loginCheckWithApi(action: () -> Unit, from: String?): Boolean = checkLogin(action, from)

        /** As checkLogin(action, from) (the find-game tab's chat step). */
        @JvmStatic
        fun check(action: () -> Unit, from: String?): Boolean = checkLogin(action, from)
    }
}
