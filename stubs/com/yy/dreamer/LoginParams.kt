// Stand-in for the host app's login parameters: the extra keys its login pages read, and the two
// keys the rich-text toast is set up with.
package com.yy.dreamer

class LoginParams {
    companion object {
        val keyIsLeave = "login_key_is_leave"
        val goToLoginKey = "login_go_to_login"
        val keyOne = "login_toast_key_one"
        val keyTwo = "login_toast_key_two"

        @JvmStatic
        fun loginKey() = "login_key_from_account_safe"

        /** The extra key that tells the login page the user is trying to log in. */
        fun isTryToLogin() = "login_is_try_to_login"
    }
}
