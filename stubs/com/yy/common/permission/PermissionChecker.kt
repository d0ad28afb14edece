// Stand-in for the app's permission helper: request() checks the image-read permission the screenshot
// features need; granted runs onGranted, otherwise it asks the system for it and runs onDenied (the
// caller's switch stays off until the user grants and tries again).
package com.yy.common.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionChecker {
    const val REQUEST_CODE = 0x5e

    private val imagePermission: String
        get() = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    @JvmStatic
    fun request(activity: Activity, onGranted: () -> Unit, onDenied: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, imagePermission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(imagePermission), REQUEST_CODE)
            onDenied()
        }
    }
}
