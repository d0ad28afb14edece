// Stands in for the base UI's combined photo/video chooser: a headless fragment on the given manager sends
// ACTION_GET_CONTENT (images and, for mediaType 3, videos; several when maxPictureNum > 1) and hands the
// returned items (the "media_paths" list, else the data/clip URIs as paths, with their mime type) to the
// listener; nothing picked hands nothing on. supportEarlyLogo is accepted and not used here.
package com.yy.core.ui.widget.photo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.yy.core.ui.widget.photo.photopicker.PhotoInfo
import service.PluginTabsStandIn

class ChooseMediaComponent : Fragment() {
    private var listener: MediaFetchListener? = null
    private var maxNum = 1
    private var mediaType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(if (mediaType == 3) "*/*" else "image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1)
        if (mediaType == 3) intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        startActivityForResult(intent, REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (requestCode != REQUEST || resultCode != Activity.RESULT_OK || data == null) return
        val items = ArrayList<PhotoInfo>()
        data.getStringArrayListExtra(PluginTabsStandIn.EXTRA_MEDIA_PATHS)?.forEach { items.add(PhotoInfo().apply { image = it }) }
        if (items.isEmpty()) {
            val uris = ArrayList<Uri>()
            data.data?.let { uris.add(it) }
            data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
            uris.forEach { uri ->
                items.add(PhotoInfo().apply {
                    image = if (uri.scheme == "file") uri.path else uri.toString()
                    mimeType = context?.contentResolver?.getType(uri)
                })
            }
        }
        val picked = items.take(maxNum)
        if (picked.isNotEmpty()) listener?.onMediaFetch(picked)
    }

    companion object {
        private const val REQUEST = 0x4d43

        @JvmStatic
        fun show(
            activity: FragmentActivity, fragmentManager: FragmentManager, maxPictureNum: Int = 9,
            mediaType: Int = 1, supportEarlyLogo: Boolean = false, listener: MediaFetchListener? = null
        ) {
            if (activity.isFinishing) return
            val component = ChooseMediaComponent()
            component.listener = listener
            component.maxNum = maxOf(1, maxPictureNum)
            component.mediaType = mediaType
            fragmentManager.beginTransaction().add(component, "ChooseMediaComponent").commitAllowingStateLoss()
        }
    }
}
