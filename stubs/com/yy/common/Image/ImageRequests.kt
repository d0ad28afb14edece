// Stand-in for the base SDK image framework's pause/resume helpers: pauses or resumes the image
// requests (Glide) of the views under a hidden or shown screen.
package com.yy.common.Image

import android.view.ViewGroup
import com.bumptech.glide.Glide

fun pauseImages(view: ViewGroup) {
    Glide.with(view).pauseRequests()
}

fun resumeImages(view: ViewGroup) {
    Glide.with(view).resumeRequests()
}
