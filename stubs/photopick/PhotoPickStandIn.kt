// Stand-in for the photo-pick module (registered in DartsApi's host map under PhotoPickService): the camera
// source sends ACTION_IMAGE_CAPTURE, the gallery ACTION_GET_CONTENT (images, or videos for option 7), each for a
// result with the caller's request code and the source/option as extras. Every intent is kept in `opened`.
package photopick

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.MediaStore
import com.yy.mobile.util.log.Logger
import java.util.concurrent.CopyOnWriteArrayList

object PhotoPickStandIn : PhotoPickService {
    const val OPTION_VIDEO = 7
    val opened: MutableList<Intent> = CopyOnWriteArrayList()

    override fun takePhoto(activity: Activity, requestCode: Int, source: Int, option: Int) {
        val intent = if (source == 1) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        else Intent(Intent.ACTION_GET_CONTENT).setType(if (option == OPTION_VIDEO) "video/*" else "image/*")
        intent.putExtra("source", source).putExtra("option", option)
        opened.add(intent)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Logger.warn("PhotoPickStandIn", "nothing picks photos")
        }
    }
}
