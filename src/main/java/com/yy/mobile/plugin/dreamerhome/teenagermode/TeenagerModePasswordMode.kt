package com.yy.mobile.plugin.dreamerhome.teenagermode

/**
 * What the teenager-mode password page asks for: set a new password, confirm it, or verify it to
 * close the mode. The page's arguments carry the ordinal.
 */
enum class TeenagerModePasswordMode {
    FIRST_SET_PASSWORD,
    CONFIRM_PASSWORD,
    VERIFY_PASSWORD
}
