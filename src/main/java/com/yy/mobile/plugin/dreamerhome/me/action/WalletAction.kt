/*
 * Opens the wallet through the WalletService from ServiceLocator. toWallet takes no context, so
 * the Activity check only decides between making the call and logging.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.app.Activity
import android.content.Context
import com.yy.mobile.util.log.Logger
import navigation.WalletService
import service.ServiceLocator

/**
 * Me card -> wallet (Channel plugin's wallet page).
 */
class WalletAction : BaseAction() {
    override fun performAction(context: Context) {
        if (context is Activity) {
            ServiceLocator.get(WalletService::class.java)?.toWallet()
        } else {
            Logger.e("WalletAction", "context must be Activity")
        }
    }
}
