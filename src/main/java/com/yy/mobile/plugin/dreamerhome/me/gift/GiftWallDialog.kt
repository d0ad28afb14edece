/*
 * Shows a gift wall in a dialog that hosts a GiftListFragmentWeb for one uid, either as a
 * fixed-height half-screen panel or full screen. showGiftWallDialog puts uid and type into the
 * arguments bundle, and onCreate reads them back before the base setup runs. After the layout is
 * inflated, onActivityCreated calls initView, which styles the title bar, sizes the root container
 * and commits the child fragment. Type 0 selects half-screen mode, where a tap on the outer
 * container dismisses the dialog. Any other type is full screen, and only that mode gets a white
 * status bar from handleStatusBar.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.widget.SimpleTitleBar
import com.yy.mobile.util.log.MLog
import com.yy.peiwan.baseui.DreamerBasePopupComponent

/** Converts a dp value to pixels using the app's display density, falling back to the system resources. */
private fun Float.dip2px(): Int {
    // Uses the system resources when no app context is available. The result is truncated, so 35
    // dp at density 2.625 gives 91.875, stored as 91 px.
    val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
    return (this * resources.displayMetrics.density).toInt()
}

class GiftWallDialog : DreamerBasePopupComponent() {

    companion object {
        fun showGiftWallDialog(manager: FragmentManager, uid: Long, type: Int) {
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            bundle.putInt("type", type)
            MLog.debug("礼物墙", "showGiftWallDialog uid=$uid, type=$type, bundle=$bundle")
            val dialog = GiftWallDialog()
            dialog.show(manager, bundle)
        }
    }

    /**
     * Keeps LoginHelper.defaultUid() only until initBundleData overwrites it from the arguments.
     */
    private var uid: Long = LoginHelper.defaultUid()

    /**
     * 0 means half-screen (see isHalfScreen), and any other value means full screen.
     */
    private var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate, so uid and type are already set during the
        // base-class setup.
        this.initBundleData(this.getArguments())
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.PkComponentDialogNoTitleStyle
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setGravity(Gravity.CENTER)
        // The window always fills the screen, and the half-screen height is applied to
        // root_container in initView instead.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.activity_gift_wall, container, false
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreateView because initView looks up views through the
        // fragment's inflated view.
        this.initView()
    }

    private fun initBundleData(bundle: Bundle?) {
        // Bundle.getLong returns 0 for a missing key, so the default uid applies only when the
        // bundle itself is null. A missing type likewise gives 0, which means half-screen.
        this.uid = bundle?.getLong("uid") ?: LoginHelper.defaultUid()
        this.type = bundle?.getInt("type") ?: 0
        MLog.debug("礼物墙", "initBundleData uid=$uid, type=$type, bundle=$bundle")
    }

    private fun initView() {
        val halfScreen = this.isHalfScreen()
        MLog.debug("礼物墙", "initView uid=$uid, type=$type, isHalf=$halfScreen")
        view?.findViewById<SimpleTitleBar>(R.id.title_bar)?.let { titleBar ->
            titleBar.setTitlte("礼物墙")
            titleBar.setLeftIcon(R.drawable.live_hall_ic_back) { dismiss() }
            // Shrinks the back button to 35 x 32 dp, which is 105 x 96 px at density 3.
            titleBar.leftView?.layoutParams?.apply {
                width = 35f.dip2px()
                height = 32f.dip2px()
            }
        }

        val rootView = view?.findViewById<LinearLayout>(R.id.root_container)
        if (isHalfScreen()) {
            view?.findViewById<View>(R.id.parent_root_container)?.run {
                setOnClickListener {
                    dismiss()
                }
            }
            context?.let {
                view?.findViewById<SimpleTitleBar>(R.id.title_bar)?.background =
                    it.getDrawable(R.drawable.drh_share_top_corner_white)
            }
            MLog.debug("礼物墙", "尺寸：${context?.resources?.getDimension(R.dimen.hme_gift_wall_height)}")
            // Existing layout params only get their height changed. Without params, new
            // LinearLayout params with MATCH_PARENT (-1) width are set. If the context is null,
            // the height also falls back to -1, which means MATCH_PARENT.
            rootView?.layoutParams?.let {
                it.height = context?.resources?.getDimension(R.dimen.hme_gift_wall_height)?.toInt() ?: -1
            } ?: run {
                rootView?.layoutParams = LinearLayout.LayoutParams(
                    -1,
                    context?.resources?.getDimension(R.dimen.hme_gift_wall_height)?.toInt() ?: -1
                )
            }
        } else {
            // In full-screen mode the container's height is MATCH_PARENT (-1).
            rootView?.layoutParams?.let {
                it.height = -1
            } ?: run {
                rootView?.layoutParams = LinearLayout.LayoutParams(
                    -1, -1
                )
            }
        }

        val fragment =
            GiftListFragmentWeb.newInstance(true, uid)
        // replace swaps out any fragment already in fragment_container. commitNow attaches the new
        // fragment synchronously before initView returns.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment, "gift_wall")
            .commitNow()
    }

    private fun isHalfScreen(): Boolean {
        return type == 0
    }

    override fun handleStatusBar(dialog: Dialog?, container: View, statusBarHeight: Int): Boolean {
        // Only full-screen mode on API 23 and above gets a white status bar with dark icons.
        // Returning true happens in both modes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isHalfScreen()) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This assignment replaces every other system UI flag with only the light-status-bar
            // flag, which gives dark status bar icons.
            dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            dialog?.window?.statusBarColor = Color.WHITE
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
