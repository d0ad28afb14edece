/*
 * Implements BridgeApi by handing out home-plugin UI pieces. It builds a
 * MainWebViewProviderFactory for a pendant and a HomePageWebFragment configured through its
 * arguments bundle. It also forwards photo-list display to the WebViewNavigator obtained from
 * DartsApi. Each method logs its name and arguments before acting.
 */
package app.bridge

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.bridgeapi.BridgeApi
import navigation.MediaItem
import navigation.WebViewNavigator
import com.mivavik.fast.transition.FastTransitionViewManager
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.pendantview.provider.InAppPushManager
import com.yy.mobile.plugin.dreamerhome.home.HomePageWebFragment
import com.yy.mobile.plugin.dreamerhome.pendant.MainWebViewProviderFactory

class BridgeApiImpl : BridgeApi {
    override fun getPendantWebViewFactory(
        context: Activity?,
        lifecycleOwner: LifecycleOwner,
        pendantId: Int
    ): InAppPushManager {
        LogInjectManager.info("Inject_BridgeApiImpl", arrayOf<Any?>("getPendantWebViewFactory", context, lifecycleOwner, pendantId))
        // Builds a new factory on every call, and a null Activity is passed through unchanged.
        return MainWebViewProviderFactory(context, lifecycleOwner, pendantId)
    }

    override fun getWebViewFragment(url: String, needCloseHardwareAccelerated: Boolean): Fragment {
        LogInjectManager.info("Inject_BridgeApiImpl", arrayOf<Any?>("getWebViewFragment", url, needCloseHardwareAccelerated))
        // The URL and hardware-acceleration flag go into the arguments bundle instead of
        // constructor parameters, so the fragment reads them from arguments, which Android keeps
        // when it re-creates the fragment.
        val arguments = Bundle()
        arguments.putString(HomePageWebFragment.ARGS.urlKey, url)
        arguments.putBoolean(HomePageWebFragment.ARGS.flagKey, needCloseHardwareAccelerated)
        return HomePageWebFragment().apply {
            this.arguments = arguments
        }
    }

    override fun toPhotoListDisplayWithActTransition(
        activity: Activity,
        arrayList: ArrayList<*>,
        pictureId: Int,
        autoStartFullScreen: Bundle?,
        manager: FastTransitionViewManager
    ) {
        LogInjectManager.info("Inject_BridgeApiImpl", arrayOf<Any?>("toPhotoListDisplayWithActTransition", activity, arrayList, pictureId, autoStartFullScreen, manager))
        // When no WebViewNavigator is registered, getDartsNullable yields null and nothing
        // happens. The cast to ArrayList<MediaItem> checks only that the object is an ArrayList,
        // not the types of its elements.
        DartsApi.getDartsNullable(WebViewNavigator::class.java)?.toPhotoListDisplayWithActTransition(activity, arrayList as ArrayList<MediaItem>, pictureId, autoStartFullScreen, manager)
    }
}
