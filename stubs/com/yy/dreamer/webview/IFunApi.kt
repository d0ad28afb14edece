// Stand-in for the host's web-function API: the microphone permission dialog. The stand-in
// (IFunApiStandIn, registered in DartsApi) asks nothing: it runs onGranted when RECORD_AUDIO is held,
// else onDenied, and records the call.
package com.yy.dreamer.webview

import android.app.Activity

interface IFunApi {
    fun showMicPermissionDialog(activity: Activity, onGranted: Runnable?, onDenied: Runnable?, extra: Any?,
                                title: String?, message: String?, cancel: Any?)
}

object IFunApiStandIn : IFunApi {
    val calls = mutableListOf<String>()

    override fun showMicPermissionDialog(activity: Activity, onGranted: Runnable?, onDenied: Runnable?, extra: Any?,
                                         title: String?, message: String?, cancel: Any?) {
        calls.add("showMicPermissionDialog")
        val held = activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        (if (held) onGranted else onDenied)?.run()
    }
}
