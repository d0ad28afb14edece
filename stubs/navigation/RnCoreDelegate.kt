// Stand-in for the RN plug-in's API key (Darts / service locator): opens the plug-in's React Native pages.
// The RN plug-in registers its implementation; without it, callers open nothing. Members as the callers
// use them (add yours).
package navigation

import android.app.Activity

interface RnCoreDelegate {
    /** the user's channel list page (the Me tab's "channel" entry when the RN page is switched on) */
    fun toChannelPage(activity: Activity)
}
