// Stand-in for the base UI's video player launcher: opens the host's video player for a URL (intent
// action "com.yy.peiwan.VIDEO_PLAYER", extras url/cover/from/loop/mute); the shared view is handed over
// by the transition manager's registered transition name.
package com.yy.peiwan.util

import android.content.Context
import android.content.Intent
import com.mivavik.fast.transition.FastTransitionViewManager

object VideoPlayerLauncher {
    const val ACTION = "com.yy.peiwan.VIDEO_PLAYER"

    @JvmStatic
    fun toVideoPlayer(
        context: Context?, title: String?, url: String?, from: Int, loop: Boolean, mute: Boolean,
        transition: FastTransitionViewManager?, cover: String?
    ) {
        context ?: return
        if (url.isNullOrEmpty()) return
        val intent = Intent(ACTION)
            .putExtra("url", url).putExtra("title", title).putExtra("cover", cover)
            .putExtra("from", from).putExtra("loop", loop).putExtra("mute", mute)
            .putExtra("transitionNames", transition?.views?.keys?.toTypedArray())
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
