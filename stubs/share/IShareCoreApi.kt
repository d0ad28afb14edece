// Stands in for the share plug-in's API (Darts key IShareCoreApi): shows the share dialog for a model on the
// given fragment manager; the callback hears each platform tapped.
package share

import androidx.fragment.app.FragmentManager
import com.yy.peiwan.share.ShareModel

interface IShareCoreApi {
    fun shareInfo(fragmentManager: FragmentManager, model: ShareModel, fullScreen: Boolean, callback: ShareCallback?)
}
