// Stand-in for the app's terms-consent key (Darts): the host calls init(activity) when its main
// screen starts and showAuthority() after sign-in. The plug-in's
// com.yy.mobile.plugin.dreamerhome.authority.UserAuthManagerImp implements it.
package userauth

import androidx.fragment.app.FragmentActivity

interface UserAuthManager {
    fun init(activity: FragmentActivity)

    fun showAuthority()
}
