// Stand-in for the share plug-in (IShareCoreApi, in DartsApi's host map): shareInfo shows a plain list dialog
// (ShareDialog) of the platforms on the fragment manager (each row reads the platform's Chinese name and is
// tagged with the platform); tapping one asks the callback, and when the chain goes on the share is recorded
// in `shared` (platform and model) and the dialog closes.
package share

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yy.peiwan.share.ShareModel
import java.util.concurrent.CopyOnWriteArrayList

object ShareCoreStandIn : IShareCoreApi {
    val PLATFORMS = listOf("Wechat", "WechatMoments", "QQ", "CopyProfileToken")
    /** What each platform's row reads (the share panel's names). */
    private val LABELS = mapOf("Wechat" to "微信", "WechatMoments" to "朋友圈", "QQ" to "QQ", "CopyProfileToken" to "复制口令")
    val shared: MutableList<Pair<String, ShareModel>> = CopyOnWriteArrayList()

    override fun shareInfo(fragmentManager: FragmentManager, model: ShareModel, fullScreen: Boolean, callback: ShareCallback?) {
        val dialog = ShareDialog()
        dialog.model = model
        dialog.callback = callback
        dialog.show(fragmentManager, "ShareDialog")
    }

    class ShareDialog : DialogFragment() {
        var model: ShareModel? = null
        var callback: ShareCallback? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            PLATFORMS.forEach { platform ->
                list.addView(TextView(requireContext()).apply {
                    text = LABELS[platform] ?: platform
                    tag = platform
                    setOnClickListener { choose(platform) }
                })
            }
            return AlertDialog.Builder(requireContext()).setTitle(model?.title).setView(list).create()
        }

        private fun choose(platform: String) {
            val shareModel = model ?: return
            val next = ShareChain {
                shared.add(platform to shareModel)
                dismissAllowingStateLoss()
            }
            callback?.onShareClick(platform, next) ?: next.onNext()
        }
    }
}
