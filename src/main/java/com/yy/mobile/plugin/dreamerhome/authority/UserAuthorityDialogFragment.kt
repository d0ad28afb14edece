/*
 * Shows a dialog that cannot be cancelled. It either loads a user-authority web page with agree or
 * acknowledge buttons, or shows a confirmation screen after the user disagrees. showAuthority
 * stores an AuthorityPhase and a confirm flag in the arguments, and onCreate copies them into
 * authPhase and confirmMode. onCreateDialog and onCreateView both read confirmMode, so they depend
 * on onCreate having run first. Each button dismisses the dialog and then unregisters
 * AuthorityActivityMonitor, asks it to show the confirmation, or opens customer service feedback,
 * sending a statistic event along the way.
 */
package com.yy.mobile.plugin.dreamerhome.authority

import statistic.StatisticApi
import service.ServiceLocator
import navigation.WebViewNavigator

import android.app.Application
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.yy.dreamer.wra.bean.AuthorityPhase
import com.yy.dreamer.webview.BaseWebViewClient
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.DimenUtils
import com.yy.mobile.util.AppVersionUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager

import tv.athena.util.AppContext

class UserAuthorityDialogFragment : BasePopupComponent() {

    companion object {
        /**
         * Stores the values under the "auth_info" and "confirm" keys that onCreate reads back,
         * then shows the fragment at once under a fixed tag. Nothing here checks whether a dialog
         * with that tag is already showing.
         */
        fun showAuthority(
            fragmentManager: FragmentManager,
            authorityPhase: AuthorityPhase,
            confirm: Boolean,
        ): UserAuthorityDialogFragment {
            return UserAuthorityDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("auth_info", authorityPhase)
                    putBoolean("confirm", confirm)
                }
            }.also {
                it.show(
                    fragmentManager, "UserAuthorityDialogFragment"
                )
            }
        }
    }

    /**
     * Set only in onCreate, when the argument is present and isInvalid() returns false; otherwise
     * it stays null.
     */
    private var authPhase: AuthorityPhase? = null

    /**
     * Chosen once in onCreate. True selects the confirmation layout and a 240dp window height;
     * false selects the authority page and a 400dp height.
     */
    private var confirmMode: Boolean = false

    private fun onCreateAuthorityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_user_authority_dialog, container, false)

        val webView = view.findViewById<View>(R.id.webview) as WebView
        val url = authPhase?.authInfoUrl ?: ""
        Logger.info("UserAuthorityDialogFragment", "onCreateView url=$url")
        // These interfaces are removed before JavaScript is enabled and the URL is loaded further
        // down.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        webView.webViewClient = object : BaseWebViewClient() {
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                e: WebResourceError,
            ) {
                super.onReceivedError(view, request, e)
                Logger.warn("UserAuthorityDialogFragment", "onReceivedError ")
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, s: String?) {
                super.onReceivedTitle(view, s)
                // The onReceivedError overload that takes a WebResourceRequest is only called on
                // API 23 and above. Below that level, the page title is scanned for error-like
                // substrings instead. A match is only logged, and the dialog and its buttons stay
                // as they are.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (s != null && (s.contains("404") || s.contains("500") || s.contains("Error") || s.contains(
                            "找不到网页"
                        ) || s.contains("网页无法打开"))
                    ) {
                        Logger.warn("UserAuthorityDialogFragment", "onReceivedTitle $s")
                    }
                }
            }
        }

        with(webView.settings) {
            // Appends to the WebView's existing user agent rather than replacing it, adding the
            // version suffix built by sharedVersionString.
            userAgentString = userAgentString + sharedVersionString()
            javaScriptEnabled = true
        }
        webView.loadUrl(url)

        // phase 1 only informs the user, there is no option to disagree
        val isInitPhase = authPhase?.phase == 1

        // Despite its name, this holds only the disagree button.
        val btnAgreeDisagree = view.findViewById<View>(R.id.btn_disagree)
        val btnAgree = view.findViewById<TextView>(R.id.btn_agree)
        // In phase 1 the disagree button is hidden, and the agree button relabelled from
        // home_user_auth_i_know does what agreeing does: dismiss and unregister the monitor. Each
        // branch sends one event when the view is built and another on click.
        if (isInitPhase) {
            btnAgreeDisagree.visibility = View.GONE
            with(btnAgree) {
                setOnClickListener {
                    dismissAllowingStateLoss()
                    AuthorityActivityMonitor.unregister(AppContext.getContext().applicationContext as Application)
                    CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                        "11804", "0002"
                    )
                }
                setText(R.string.home_user_auth_i_know)
            }
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                "11804", "0001"
            )
        } else {
            // 不同意
            with(btnAgreeDisagree) {
                setOnClickListener {
                    dismissAllowingStateLoss()
                    // Disagreeing leaves the monitor registered and only asks it to show the
                    // confirmation.
                    AuthorityActivityMonitor.tellShowConfirm()
                    CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                        "11804", "0005"
                    )
                }
            }
            with(btnAgree) {
                setOnClickListener {
                    dismissAllowingStateLoss()
                    AuthorityActivityMonitor.unregister(AppContext.getContext().applicationContext as Application)
                    CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                        "11804", "0004"
                    )
                }
                setText(R.string.home_user_auth_agree)
            }
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                "11804", "0003"
            )
        }
        return view
    }

    private fun onCreateConfirmView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_user_auth_disagree_confirm, container, false)

        // 确认按钮
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                "11804", "0007"
            )
            dismissAllowingStateLoss()
            // Confirming unregisters the monitor, just as agreeing does on the authority page.
            AuthorityActivityMonitor.unregister(AppContext.getContext().applicationContext as Application)
        }

        // 退出并反馈按钮
        view.findViewById<View>(R.id.btn_exit).setOnClickListener {
            CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
                "11804", "0008"
            )
            dismissAllowingStateLoss()
            // Exit only dismisses and navigates, so the monitor stays registered. If the service
            // lookup returns null, nothing is opened.
            ServiceLocator.getService(WebViewNavigator::class.java)?.toCustomServiceAndFeedBack()
        }

        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic(
            "11804", "0006"
        )
        return view
    }


    /**
     * Combines versionName from AppVersionUtil with the integer versionCode from the package
     * manager; that getter is deprecated, hence the suppression.
     */
    private fun sharedVersionString(): String {
        val appversion = AppVersionUtil.getVersionInfo(AppContext.getContext())
        val context = AppContext.getContext()
        @Suppress("DEPRECATION")
        val verCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        return " Sample,Acme(ClientVersion:${appversion.versionName},ClientVerCode:$verCode)"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen theme without a title. The real window size is set afterwards in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        val info = arguments?.getParcelable<AuthorityPhase>("auth_info")

        Logger.info("UserAuthorityDialogFragment", "onCreate $info")
        // Missing or invalid info dismisses the dialog straight away, leaving authPhase null and
        // confirmMode false.
        if (info == null || info.isInvalid()) {
            dismissAllowingStateLoss()
        } else {
            authPhase = info
            // getBoolean already returns false for a missing key, so the elvis only covers null
            // arguments.
            confirmMode = arguments?.getBoolean("confirm") ?: false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Blocks both outside taps and back presses, so the buttons are the only way to close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { dialogWindow ->
            dialogWindow.setDimAmount(0.6f)
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogWindow.setGravity(Gravity.CENTER)
            // Width is 80% of the screen, so a 1080px-wide screen gives 864px. Height is a fixed
            // dp value converted to pixels for the current density.
            dialogWindow.setLayout(
                (ScreenUtil.getScreenWidth(activity) * 0.8).toInt(),
                DimenUtils.dpToPx(activity, if (confirmMode) 240f else 400f)
            )
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Must agree with the height picked in onCreateDialog, since both read the same
        // confirmMode.
        return if (confirmMode) {
            onCreateConfirmView(inflater, container, savedInstanceState)
        } else {
            onCreateAuthorityView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
