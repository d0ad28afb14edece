// Stands in for the photo-pick module's service (Darts key of another module): opens the picker for a
// result; the picker answers the caller's request code with the chosen path(s) under "portrait_clip_key".
package photopick

import android.app.Activity

interface PhotoPickService {
    /** source: 1 camera, 2 gallery; option: what may be picked (the module's media option) */
    fun takePhoto(activity: Activity, requestCode: Int, source: Int, option: Int)
}
