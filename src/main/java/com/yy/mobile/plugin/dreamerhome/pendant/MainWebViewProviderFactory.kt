/*
 * Creates MainWebViewProvider instances for the pendant framework. It passes along the activity
 * and lifecycle owner and tags each provider with this factory's business type.
 */
package com.yy.mobile.plugin.dreamerhome.pendant

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.pendantview.provider.AudioPlayerHelper
import com.yy.mobile.pendantview.provider.InAppPushManager

class MainWebViewProviderFactory(private val activity: Activity?, private val lifecycleOwner: LifecycleOwner, private val type: Int) : InAppPushManager {
    /**
     * Holds the most recently created provider, and each createProvider call replaces it.
     */
    private var provider: MainWebViewProvider? = null

    override fun createProvider(context: Context, foreground: Boolean): AudioPlayerHelper {
        LogInjectManager.info("Inject_WebViewProviderFactory", arrayOf("createProvider", context, foreground))
        return MainWebViewProvider(context, foreground, activity, lifecycleOwner).also {
            provider = it
            // The business type is set before the provider is returned to the caller.
            it.setBizType(type)
        }
    }
}
