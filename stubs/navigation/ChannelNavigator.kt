// Stand-in for the host's main-tab contract: a tab page hands the host its fragment (the Me tab's
// MeTabFragment implements it).
package navigation

import androidx.fragment.app.Fragment

interface ChannelNavigator {
    fun getFragment(): Fragment
}
