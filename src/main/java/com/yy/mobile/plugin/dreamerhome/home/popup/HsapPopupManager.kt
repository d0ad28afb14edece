package com.yy.mobile.plugin.dreamerhome.home.popup

/**
 * Keeps whether the user has entered a room in this run: activity popups flagged roomSwitch == 1 are not shown
 * once a room was entered (ActivityPopupTask).
 */
class HsapPopupManager {
    companion object {
        @Volatile
        @JvmStatic
        var haveEnterRoom = false
    }
}
