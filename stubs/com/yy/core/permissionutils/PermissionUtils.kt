// Stand-in for the app SDK's runtime-permission helper: each request runs onGranted at once when the
// permission is held; otherwise it asks the system for it (the caller's action runs when the user
// grants it and tries again). requestPermission asks for storage (saving media).
package com.yy.core.permissionutils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    const val REQUEST_CODE = 0x5f

    @JvmStatic
    fun requestLocationPermission(activity: Activity?, onGranted: () -> Unit) =
        request(activity, Manifest.permission.ACCESS_COARSE_LOCATION, onGranted)

    @JvmStatic
    fun requestCameraPermission(activity: Activity?, onGranted: () -> Unit) =
        request(activity, Manifest.permission.CAMERA, onGranted)

    @JvmStatic
    fun requestStoragePermission(activity: Activity?, onGranted: () -> Unit) =
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted)

    @JvmStatic
    fun requestRecordAudioPermission(activity: Activity?, onGranted: () -> Unit) =
        request(activity, Manifest.permission.RECORD_AUDIO, onGranted)

    @JvmStatic
    fun requestReadPhoneStatePermission(activity: Activity?, onGranted: () -> Unit) =
        request(activity, Manifest.permission.READ_PHONE_STATE, onGranted)

    @JvmStatic
    fun requestPermission(activity: Activity?, onGranted: () -> Unit) =
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted)

    private fun request(activity: Activity?, permission: String, onGranted: () -> Unit) {
        if (activity == null) return
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }
}
