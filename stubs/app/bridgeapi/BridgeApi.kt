// Stands in for the bridge API key (Darts) through which the host and other plug-ins reach the home
// plug-in's web pieces: a pendant web-view provider factory, a web page fragment and the photo viewer with a
// shared-element transition. The plug-in's app.bridge.BridgeApiImpl implements it.
package app.bridgeapi

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.mivavik.fast.transition.FastTransitionViewManager
import com.yy.mobile.pendantview.provider.InAppPushManager

interface BridgeApi {
    fun getPendantWebViewFactory(context: Activity?, lifecycleOwner: LifecycleOwner, pendantId: Int): InAppPushManager

    fun getWebViewFragment(url: String, needCloseHardwareAccelerated: Boolean): Fragment

    fun toPhotoListDisplayWithActTransition(activity: Activity, arrayList: ArrayList<*>, pictureId: Int,
                                            autoStartFullScreen: Bundle?, manager: FastTransitionViewManager)
}
