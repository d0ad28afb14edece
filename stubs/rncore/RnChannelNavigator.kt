// Stands in for the RN plug-in's navigator (registered in Darts by that plug-in once loaded).
package rncore

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable

interface RnChannelNavigator {
    fun getSearchFragment(bundle: Bundle?): Observable<Fragment>
    fun getSearchRecommendFragment(bundle: Bundle?): Observable<Fragment>
    fun getSearchTipsFragment(bundle: Bundle?): Observable<Fragment>
    fun showCompereGreetDialog(manager: FragmentManager, bundle: Bundle?)
    fun showCreateRoomFailDialog(manager: FragmentManager, bundle: Bundle?)
    fun showDevActivity(context: Context)
    fun showRoomBackgroundView(manager: FragmentManager, bundle: Bundle?)
    fun showRoomDetailManagerDialog(manager: FragmentManager, bundle: Bundle?)
    fun showUserGiftRankDialog(manager: FragmentManager, bundle: Bundle?)
    fun showVideoReportAndDownloadDialog(i: Int, j: Long, list: ArrayList<*>?)
    fun startAboutActivity(context: Context, bundle: Bundle?)
    fun startCommunityVideoActivity(context: Context, bundle: Bundle?)
    fun startOtherYYChannelActivity(context: Context, bundle: Bundle?)
    fun startPlayerCenterPreviewActivity(context: Context, bundle: Bundle?)
    fun startYYChannelActivity(context: Context, bundle: Bundle?)
}
