/*
 * Builds MainWebViewProvider instances for the pendant view framework. Each provider gets the
 * activity, lifecycle owner and tab id given at construction, and the stored position is applied
 * to it. The most recently created provider is kept in a field.
 */
package com.yy.mobile.plugin.dreamerhome.pendant

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.pendantview.provider.PendantViewProvider
import com.yy.mobile.pendantview.provider.PendantViewProviderFactory

internal class WebViewProviderFactory(
    private val activity: Activity?,
    private val lifecycleOwner: LifecycleOwner,
    private val position: Int,
    private val pendantTabId: String = "" // 为空则不指定
) : PendantViewProviderFactory {

    /**
     * Each createProvider call overwrites this field, so it always refers to the last provider
     * built.
     */
    private var provider: MainWebViewProvider? = null

    override fun createProvider(context: Context, gradientEnable: Boolean): PendantViewProvider {
        LogInjectManager.info("Inject_WebViewProviderFactory", arrayOf<Any?>("createProvider", context, gradientEnable))
        return MainWebViewProvider(
            context = context,
            gradientEnable = gradientEnable,
            activity = activity,
            mLifecycleOwner = lifecycleOwner,
            pendantTabId = pendantTabId
        ).also {
            provider = it
            // setPosition runs on every new provider right after it is constructed, so all
            // providers from one factory share the same position.
            it.setPosition(position)
        }
    }

}
