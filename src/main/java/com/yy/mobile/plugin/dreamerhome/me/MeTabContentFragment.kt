package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import audit.AuditConfigProvider
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.action.RealNameAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebParams
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.getCreateRoomUrl
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import service.ServiceLocator

/**
 * The Me tab's content screen of an older version; its click handlers are the *ClickAction / ExtendMenu*
 * classes of this package. It holds what they read and change: the signed-in uid, the PC-channel guide
 * flags (and the guide itself), and the "my room" step after the teenager check.
 */
class MeTabContentFragment : BaseMainFragment() {
    /** the PC-channel guide is showing */
    var isShowPcGuide = false

    /** the guide was dismissed by opening the channel list */
    var isClearPcGuide = false

    /** the guide still applies to this account */
    var isValidPcGuide = false

    private var pcGuideView: View? = null

    /** the signed-in uid, read at click time (0 when signed out) */
    val readLoginUid: Long
        get() = LoginManager.getUid()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        pcGuideView = TextView(inflater.context).apply {
            setText(R.string.me_pc_new_user_guide)
            gravity = Gravity.CENTER
        }
        root.addView(pcGuideView)
        invokeShowPcNewUserGuide()
        return root
    }

    override fun onDestroyView() {
        pcGuideView = null
        super.onDestroyView()
    }

    /** shows the PC-channel guide while isShowPcGuide, hides it otherwise */
    fun invokeShowPcNewUserGuide() {
        Logger.info(TAG, "invokeShowPcNewUserGuide show=$isShowPcGuide clear=$isClearPcGuide valid=$isValidPcGuide")
        pcGuideView?.visibility = if (isShowPcGuide) View.VISIBLE else View.GONE
    }

    /** "my room": after the real-name check, the create-room page (real-name switch from the audit config) */
    fun handleRealNameLogic() {
        val activity = activity ?: return
        val realNameSwitch = ServiceLocator.get(AuditConfigProvider::class.java)?.zwSwitchConfig?.isRealNameSwitch ?: false
        RealNameAction(WebAction(WebParams(getCreateRoomUrl(realNameSwitch, 2)).hasTitle(false))).performAction(activity)
    }

    companion object {
        private const val TAG = "MeTabContentFragment"
    }
}
