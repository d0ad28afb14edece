/*
 * Shows a popup that cannot be cancelled and is built from its fragment arguments (url, link,
 * appId, userType, report_type, report_content), with a guide image, a close button and an action
 * button. Once the view is created, it records an exposure to both the home popup API and the
 * statistics service. The action button opens the link with a user-type query parameter, records a
 * click in both places and dismisses. A kick-off, a logout or a login by a different user
 * dismisses the dialog through the on* handlers. A dismiss listener set by the caller is stored so
 * it can be attached again after view creation.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup

import authevent.KickOffEvent
import event.LogoutEvent
import event.LoginSucceedEvent
import statistic.StatisticApi
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.core.home.IHomePageApi
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.baseui.BasePopupComponentAdapter
import com.yy.peiwan.util.KtExtentionsUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BlueCloudsDialog : BasePopupComponentAdapter() {

    /**
     * Nothing in this class fills this map; it is only cleared, by clearFindViewByIdCache when the
     * view is destroyed.
     */
    val viewCache = mutableMapOf<Any, Any>()
    /**
     * Null until setDismissListener is called; onViewCreated reads it to attach the listener again
     * after the base view setup.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Captured once, when the dialog object is constructed; onLoginSucceed compares against it to
     * tell a re-login of the same account from a switch to another account.
     */
    private var userId = LoginManager.getUserId()

    /**
     * reportType is 0 when the dialog is shown and 1 when the action button is clicked. Missing
     * arguments fall back to type 0 and empty content. The request runs on the IO scheduler, and
     * both success and error are only logged on the main thread, so a failed report does not
     * change the dialog.
     */
    private fun reportPopup(reportType: Int) {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("reportBiz", reportType))
        val reportBizType = arguments?.getInt("report_type") ?: 0
        val recall = arguments?.getString("report_content") ?: ""
        SmartFlyper.getInstance().create(IHomePageApi::class.java).reportHomePopup(reportBizType, recall, reportType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("reportBiz\$lambda-7", it))
                Logger.d("BlueCloudsFlowTask", "reportHomePopup success: $it")
            }, {
                LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("reportBiz\$lambda-8", it))
                Logger.w("BlueCloudsFlowTask", "reportHomePopup error: $it")
            })
    }

    private fun reportClickDialog() {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("reportClickDialog"))
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 for user_type applies
        // only when the dialog has no arguments bundle at all.
        val map = mapOf(
            "user_type" to (arguments?.getInt("userType") ?: 1).toString(),
            "game_id" to (arguments?.getString("appId") ?: "")
        )
        DartsApi.getDartsNullable(StatisticApi::class.java)
            ?.sendEventStatistic("60137734", "n2212", map)
    }

    private fun reportExposeDialog() {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("reportExposeDialog"))
        // Same parameters and fallbacks as the click event, sent under the exposure event id.
        val map = mapOf(
            "user_type" to (arguments?.getInt("userType") ?: 1).toString(),
            "game_id" to (arguments?.getString("appId") ?: "")
        )
        DartsApi.getDartsNullable(StatisticApi::class.java)
            ?.sendEventStatistic("60137732", "n2212", map)
    }

    fun clearFindViewByIdCache() {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("_\$_clearFindViewByIdCache"))
        viewCache.clear()
    }

    fun onKickOff(args: KickOffEvent) {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onKickOff", args))
        Logger.d("BlueCloudsFlowTask", "onKickOff ${args.reason}")
        dismiss()
    }

    fun onLoginSucceed(args: LoginSucceedEvent) {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onLoginSucceed", args))
        Logger.d("BlueCloudsFlowTask", "onLoginSucceed ${args.userId}")
        // Example: with a captured userId of 100, a login event for 100 keeps the dialog open,
        // while an event for 200 dismisses it.
        if (args.userId != userId) dismiss()
    }

    fun onLogout(args: LogoutEvent) {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onLogout", args))
        Logger.d("BlueCloudsFlowTask", "onLogout $args")
        dismiss()
    }

    /**
     * Registers the listener right away and also stores it, so onViewCreated can register the same
     * listener again.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("setDismissListener", listener))
        Logger.d("BlueCloudsFlowTask", "setOnDismissListener")
        this.dismissListener = listener
        setOnDismissListener(listener)
    }

    private fun appendUserType(url: String): String {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("compactUri", url))
        return try {
            val uri = Uri.parse(url)
            if (uri.getQueryParameter("danmaku_user_type") == null) {
                uri.buildUpon().appendQueryParameter("danmaku_user_type", (arguments?.getInt("userType") ?: 0).toString()).build().toString().apply {
                    Logger.d("BlueCloudsFlowTask", "new url: $this")
                }
            } else {
                url
            }
        } catch (e: Exception) {
            Logger.e("BlueCloudsFlowTask", "parse $url to uri error", e)
            url
        }
    }

    /**
     * Neither back press nor a touch outside closes the dialog; within this class it is closed by
     * the two buttons and by the account event handlers.
     */
    override fun builder(): BasePopupComponentAdapter.Builder {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("builder"))
        return super.builder().apply {
            cancelable(false)
            canceledOnTouchOutside(false)
            dimAmount(0.25f)
        }
    }

    override fun getLayoutId(): Int {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("layoutId"))
        return R.layout.home_dialog_blue_clouds_flow
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onDestroyView"))
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    private var eventBinder: EventBinder? = null

    override fun onEventBind() {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onEventBind"))
        super.onEventBind()
        // The proxy is created on the first bind and reused on later binds; unbinding keeps the
        // instance.
        eventBinder = eventBinder ?: BlueCloudsEventProxy()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onEventUnBind"))
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onViewCreated", view, savedInstanceState))
        super.onViewCreated(view, savedInstanceState)

        // Attaches the listener stored by setDismissListener again, now that the base view setup
        // has run.
        dismissListener?.let { setOnDismissListener(it) }

        view.findViewById<View>(R.id.img_close).setOnClickListener {
            LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onViewCreated\$lambda-1", this, it))
            dismiss()
        }

        // With no link argument, the button only dismisses. With a link, it navigates with the
        // user-type parameter, records the click to the popup API (type 1) and to statistics, and
        // then dismisses.
        view.findViewById<View>(R.id.btn_action).setOnClickListener {
            LogInjectManager.info("Inject_BlueCloudsDialog", arrayOf("onViewCreated\$lambda-3", this, it))
            arguments?.getString("link")?.let {
                Logger.d("BlueCloudsFlowTask", "goto:$it")
                DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.link(
                    activity, appendUserType(it)
                )
                reportPopup(1)
                reportClickDialog()
            }

            dismiss()
        }

        // The image url may be absent; it is passed to the loader as is, together with a fixed
        // placeholder resource.
        arguments?.also { bundle ->
            bundle.getString("url").also { url ->
                with(KtExtentionsUtil) {
                    view.findViewById<ImageView>(R.id.img_guide).load(
                        url, placeholderId = 2131231168
                    )
                }
            }
        }

        // Both exposure reports run after the buttons are wired, and they run again on each view
        // creation.
        reportPopup(0) // dialog show then report
        reportExposeDialog()
    }
}
