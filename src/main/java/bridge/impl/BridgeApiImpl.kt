/*
 * Supplies the home plugin's BridgeApi: it creates web view providers and web page fragments, and
 * it passes photo-list navigation on to another module. Each method first logs its arguments under
 * TAG through LogInjectManager. It then either builds a new object or forwards the call to the
 * ChannelNavigatorApi instance that DartsApi looks up. No state is kept between calls.
 */
package bridge.impl

import navigator.ChannelNavigatorApi
import bridge.BridgeApi
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.mivavik.fast.transition.FastTransitionViewManager
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.pendantview.provider.PendantWebViewFactory
import com.yy.mobile.plugin.dreamerhome.home.HomePageWebFragment
import com.yy.mobile.plugin.dreamerhome.pendant.WebViewProviderFactory
import com.yy.peiwan.baseui.BaseMainFragment

class BridgeApiImpl : BridgeApi {
  private val TAG = "Inject_BridgeApiImpl"
  override fun getPendantWebViewFactory(
    activity: Activity?,
    lifecycleOwner: LifecycleOwner,
    tabIndex: Int,
    pendantTabId: String
  ): PendantWebViewFactory {
    LogInjectManager.info(TAG, "getPendantWebViewFactory", activity, lifecycleOwner, tabIndex, pendantTabId)
    return WebViewProviderFactory(activity, lifecycleOwner, tabIndex, pendantTabId)
  }

  /**
   * Builds a new HomePageWebFragment on every call. The url and flag go into its arguments Bundle
   * under the fragment's own keys, so the framework keeps them when it recreates the fragment.
   */
  override fun getWebViewFragment(url: String, flag: Boolean): Fragment {
    LogInjectManager.info(TAG, "getWebViewFragment", url, flag)
    val bundle = Bundle()
    bundle.putString(HomePageWebFragment.KEY_URL, url)
    bundle.putBoolean(HomePageWebFragment.KEY_FLAG, flag)
    val fragment: BaseMainFragment = HomePageWebFragment()
    fragment.arguments = bundle
    return fragment
  }

  override fun toPhotoListDisplayWithActTransition(activity: Activity,
                                                   picList: ArrayList<*>,
                                                   position: Int,
                                                   bundle: Bundle?,
                                                   transitionViewManager: FastTransitionViewManager) {
    LogInjectManager.info(TAG, "toPhotoListDisplayWithActTransition", activity, picList, position, bundle, transitionViewManager)
    // If no ChannelNavigatorApi is registered, the lookup returns null and the safe call turns the
    // navigation into a silent no-op. The caller gets no error and no return value.
    DartsApi.getDartsNullable(ChannelNavigatorApi::class.java)
      ?.toPhotoListDisplayWithActTransition(
        activity,
        picList,
        position,
        bundle,
        transitionViewManager
      )
  }
}
