// Stand-in for the home SDK's channel-entry arguments (com.yy.core.home.HomeTabChannelConstant): the extras a
// room opened from a home tab carries (which home tab, which sub tab), read by the channel plug-in's
// statistics.
package com.yy.core.home

import android.os.Bundle

object HomeTabChannelConstant {
    const val KEY_HOME_TAB = "home_tab"
    const val KEY_SUB_TAB_ID = "home_sub_tab_id"

    @JvmStatic
    fun homeTabChannelArgs(homeTab: Int, tabId: Int): Bundle = Bundle().apply {
        putInt(KEY_HOME_TAB, homeTab)
        putInt(KEY_SUB_TAB_ID, tabId)
    }
}
