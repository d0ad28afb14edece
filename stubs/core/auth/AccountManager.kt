// Stand-in for the app's account manager (core.auth.AccountManager): the signed-in account of LoginManager.
package core.auth

import com.yy.mobile.bizmodel.login.LoginManager

object AccountManager {
    class Account(val userId: Long)

    /** the signed-in account; userId 0 when signed out */
    @JvmStatic
    fun currentAccount(): Account = Account(LoginManager.getUid())
}
