/*
 * Receives the result of an SVGA parse, plays it on the given view in an endless loop and keeps
 * the last frame after stopping; a failed parse is only logged.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.util.log.Logger

class SvgaLoadCallback(
    private val svgaView: SVGAImageView
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaView.clearsAfterStop = false
        // A value of -1 makes the animation repeat indefinitely.
        svgaView.loops = -1
        svgaView.setVideoItem(videoItem)
        svgaView.startAnimation()
    }

    override fun onError() {
        Logger.error("DorvoTorListItemAdapter", "load user_in_channel_purple.svga error")
    }
}
