// Stand-in for the app's event "a profile tab was selected again" (position of the tab).
package com.yy.core.event

data class ProfileTabReSelectEvent(val position: Int) {
    /** the reselected tab (the gift-wall pages read it under this name) */
    val idType: Int get() = position
}
