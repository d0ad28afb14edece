package com.yy.dreamer.feedback.suggest

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens the picture picker for the feedback form. The result comes back to the fragment (or the
 * activity) under the given request code, with the picked paths under "portrait_clip_key".
 */
object Launcher {
    const val EXTRA_ACTION = "picker_action"
    const val EXTRA_MAX_PHOTO = "picker_max_photo"
    const val EXTRA_SELECTED = "picker_selected"

    fun takePhoto(activity: Activity, fragment: Fragment?, requestCode: Int, action: Int, maxPhoto: Int,
                  maxWidth: Int, selected: List<String>?) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPhoto > 1)
            .putExtra(EXTRA_ACTION, action)
            .putExtra(EXTRA_MAX_PHOTO, maxPhoto)
            .putStringArrayListExtra(EXTRA_SELECTED, ArrayList(selected ?: emptyList()))
        if (fragment != null && fragment.isAdded) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
