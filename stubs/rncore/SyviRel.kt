// Stands in for the RN API module's key (the plug-in's SyneVikDelegateImpl serves it): the RN plug-in's
// screens and dialogs, reachable before that plug-in is loaded.
package rncore

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable

interface SyviRel {
    fun getSearchFragment(bundle: Bundle?): Observable<*>
    fun getSearchRecommendFragment(bundle: Bundle?): Observable<*>
    fun getSearchTipsFragment(bundle: Bundle?): Observable<*>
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
