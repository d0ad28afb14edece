// Stand-in for the base SDK's media saver: copies a saved file into the system gallery (MediaStore
// videos / images) so that the gallery lists it.
package com.yy.mobile.util.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class MediaSaver private constructor() {
    companion object {
        @JvmStatic
        val instance: MediaSaver by lazy { MediaSaver() }
    }

    fun saveVideo(context: Context, path: String): Uri? =
        insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, File(path), File(path).name, "video/mp4")

    fun saveImage(context: Context, path: String, name: String, description: String?): Uri? =
        insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, File(path), name,
            if (name.endsWith(".gif")) "image/gif" else if (name.endsWith(".jpg")) "image/jpeg" else "image/png")

    private fun insert(context: Context, table: Uri, file: File, name: String, mime: String): Uri? {
        if (!file.isFile) return null
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
        val uri = context.contentResolver.insert(table, values) ?: return null
        context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        return uri
    }
}
