/*
 * A web-page activity reached by the "/tabs/feedback" route. It adds a feedback button to the
 * title bar and attaches a ChannelModule API to the page's web view. onWebViewFetched creates both
 * once the base class has its web view. onDestroy leaves the current channel when its top sid and
 * top asid are both 10. It then detaches the module from the web view by name and drops it before
 * calling the base class. The module is created and removed only when the web view is a
 * SafeWebView.
 */
package com.yy.dreamer.feedback.suggest

import channelcore.ChannelClient
import channel.ChannelInfo2
import service.ServiceLocator
import com.yy.dreamer.feedback.suggest.PhotoPicker

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.channel.ChannelState
import com.yy.dreamer.R
import com.yy.dreamer.webview.JsSupportWebAcitivity
import com.yy.dreamer.webview.SafeWebView
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.DialogLauncher

import android.graphics.Color
import android.widget.TextView

@Route(path = "/tabs/feedback")
class CustomServiceActivity : JsSupportWebAcitivity() {
    /**
     * Set only when the web view is a SafeWebView; otherwise it stays null, and it is set back to
     * null in onDestroy.
     */
    private var channelModule: ChannelModule? = null
    private val TAG = "CustomServiceActivity"

    override fun onWebViewFetched() {
        LogInjectManager.info("Inject_CustomServiceActivity", arrayOf<Any>("onWebViewFetched"))
        super.onWebViewFetched()
        val textView = TextView(this)
        textView.text = "我要反馈"
        // White text when the mask type is ZW, blue otherwise.
        textView.setTextColor(
            if (MaskType.ZW === EnvironmentHelper.getMaskType()) textView.resources.getColor(
                R.color.white
            ) else Color.BLUE
        )
        textView.setOnClickListener { view ->
            LogInjectManager.info(
                "Inject_CustomServiceActivity",
                arrayOf<Any>("onWebViewFetched\$lambda-1\$lambda-0", view)
            )
            // ignore repeated clicks within 500 ms
            if (DialogLauncher.isFastClick(500L)) {
                return@setOnClickListener
            }
            PhotoPicker.launch(view.context, "")
        }
        // If titleFragment is null, the button is built but never shown.
        titleFragment?.setRightView(textView)
        if (webView != null && webView is SafeWebView) {
            // The same instance is kept so onDestroy can remove it by its module name.
            channelModule = ChannelModule(this, webView as SafeWebView)
            (webView as SafeWebView).addApiModule(channelModule!!)
        }
    }

    fun getTAG(): String {
        LogInjectManager.info("Inject_CustomServiceActivity", arrayOf<Any>("getTAG"))
        return TAG
    }

    override fun onDestroy() {
        LogInjectManager.info("Inject_CustomServiceActivity", arrayOf<Any>("onDestroy"))
        // The channel is left only while the state is In_Channel and the current channel has top
        // sid and top asid both 10; any other channel stays joined.
        if (ServiceLocator.getService(ChannelInfo2::class.java).getChannelState() === ChannelState.In_Channel) {
            val channelInfo = ServiceLocator.getService(ChannelInfo2::class.java).getCurrentChannelInfo()
            if (channelInfo != null) {
                if (channelInfo.topSid == 10L && channelInfo.topASid == 10L) {
                    Logger.info(
                        TAG,
                        "onDestroy leave channel"
                    )
                    ServiceLocator.getService(ChannelClient::class.java)
                        .leaveChannel()
                }
            }
        }
        if (webView != null && webView is SafeWebView) {
            // If the module was never created or has no name, nothing is removed from the web
            // view.
            if (channelModule != null && channelModule!!.moduleName() != null) {
                (webView as SafeWebView).removeApiModule(channelModule?.moduleName()!!)
            }
        }
        // Cleared before super.onDestroy so the activity holds no module during base teardown.
        channelModule = null
        super.onDestroy()
    }
}
