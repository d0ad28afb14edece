// Stand-in for the immersion-bar library's ROM check: whether the system is Huawei's EMUI (the
// ro.build.version.emui property, else the Huawei/Honor maker name).
package com.yy.immersion

import android.os.Build

object RomUtils {
    @JvmStatic
    fun isEmui(): Boolean {
        val emui = try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, "ro.build.version.emui") as? String
        } catch (e: Exception) {
            null
        }
        if (!emui.isNullOrEmpty()) return true
        val maker = Build.MANUFACTURER ?: return false
        return maker.equals("huawei", true) || maker.equals("honor", true)
    }
}
