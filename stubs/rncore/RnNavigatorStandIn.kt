// Stands in for the RN plug-in (not part of this project) behind its navigator RnChannelNavigator: each
// page it would render is a plain fragment (the search pages) or dialog (the room/compere/gift-rank
// dialogs) showing the page's name, with the call's bundle as its arguments; each screen opens as an
// ACTION_VIEW intent "standin-rn://<screen>" with the bundle as extras. Intents are kept in `opened`, the
// video report/download requests (no screen to show them on) in `videoReports`. Registered in DartsApi.
package rncore

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList

object RnNavigatorStandIn : RnChannelNavigator {
    private const val TAG = "RnNavigatorStandIn"
    const val SCHEME = "standin-rn"
    const val ARG_PAGE = "rn_standin_page"

    @JvmField
    val opened: MutableList<Intent> = CopyOnWriteArrayList()

    @JvmField
    val videoReports: MutableList<List<Any?>> = CopyOnWriteArrayList()

    /** A page of the RN plug-in: shows its name. */
    class PageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = arguments?.getString(ARG_PAGE) }
    }

    /** A dialog of the RN plug-in: shows its name. */
    class PageDialog : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = arguments?.getString(ARG_PAGE) }
    }

    private fun args(page: String, bundle: Bundle?) = Bundle(bundle ?: Bundle()).apply { putString(ARG_PAGE, page) }

    private fun page(page: String, bundle: Bundle?): Observable<Fragment> =
        Observable.just(PageFragment().apply { arguments = args(page, bundle) })

    private fun dialog(manager: FragmentManager, page: String, bundle: Bundle?) {
        PageDialog().apply { arguments = args(page, bundle) }.show(manager, page)
    }

    private fun open(context: Context, screen: String, bundle: Bundle?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$SCHEME://$screen"))
        bundle?.let { intent.putExtras(it) }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        opened.add(intent)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(TAG, "%s: nothing opens it", screen)
        }
    }

    override fun getSearchFragment(bundle: Bundle?) = page("search", bundle)
    override fun getSearchRecommendFragment(bundle: Bundle?) = page("searchRecommend", bundle)
    override fun getSearchTipsFragment(bundle: Bundle?) = page("searchTips", bundle)
    override fun showCompereGreetDialog(manager: FragmentManager, bundle: Bundle?) = dialog(manager, "compereGreet", bundle)
    override fun showCreateRoomFailDialog(manager: FragmentManager, bundle: Bundle?) = dialog(manager, "createRoomFail", bundle)
    override fun showDevActivity(context: Context) = open(context, "dev", null)
    override fun showRoomBackgroundView(manager: FragmentManager, bundle: Bundle?) = dialog(manager, "roomBackground", bundle)
    override fun showRoomDetailManagerDialog(manager: FragmentManager, bundle: Bundle?) =
        dialog(manager, "roomDetailManager", bundle)
    override fun showUserGiftRankDialog(manager: FragmentManager, bundle: Bundle?) = dialog(manager, "userGiftRank", bundle)
    override fun showVideoReportAndDownloadDialog(i: Int, j: Long, list: ArrayList<*>?) {
        videoReports.add(listOf(i, j, list))
        Logger.info(TAG, "video report/download %d %d (%d items)", i, j, list?.size ?: 0)
    }
    override fun startAboutActivity(context: Context, bundle: Bundle?) = open(context, "about", bundle)
    override fun startCommunityVideoActivity(context: Context, bundle: Bundle?) = open(context, "communityVideo", bundle)
    override fun startOtherYYChannelActivity(context: Context, bundle: Bundle?) = open(context, "otherChannel", bundle)
    override fun startPlayerCenterPreviewActivity(context: Context, bundle: Bundle?) =
        open(context, "playerCenterPreview", bundle)
    override fun startYYChannelActivity(context: Context, bundle: Bundle?) = open(context, "channel", bundle)
}
