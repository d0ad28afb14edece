/*
 * Opens the QR code scanner through the WebViewNavigator from ServiceLocator. A non-Activity
 * context only logs an error, and a missing navigator leaves the call a no-op.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.app.Activity
import android.content.Context
import com.yy.mobile.util.log.Logger
import navigation.WebViewNavigator
import service.ServiceLocator

/**
 * Me card -> QR code scanner (Tabs plugin).
 */
class QrCodeAction : BaseAction() {
    override fun performAction(context: Context) {
        if (context is Activity) {
            ServiceLocator.get(WebViewNavigator::class.java)?.toQrCodeActivity(context)
        } else {
            Logger.e("QrCodeAction", "context must be Activity")
        }
    }
}
