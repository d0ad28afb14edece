/*
 * Sends the user to an app store page to rate this app, picking the store by device manufacturer.
 * jumpToRateMe tests the manufacturer checks in a fixed order and calls the jump method of the
 * first that matches, or jumpToDefault if none does. Two checks also require an installed store
 * package at or above a version threshold, read through getVersionCode. Each jump starts an
 * ACTION_VIEW intent, or else shows a toast or falls back to the default market intent.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil

object RateMeHelper {

    /**
     * Returns the package's version code, or -1 when the lookup throws, for instance when the
     * package is not installed, so -1 fails every threshold below. With useLongVersion on API 28
     * and above it returns longVersionCode, which puts versionCodeMajor in the upper 32 bits;
     * passing false uses the plain int versionCode.
     */
    private fun getVersionCode(activity: Activity, packageName: String, useLongVersion: Boolean = true): Long {
        try {
            val packageInfo = activity.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            packageInfo?.let {
                return if (useLongVersion && Build.VERSION.SDK_INT >= 28) {
                    it.longVersionCode
                } else {
                    it.versionCode.toLong()
                }
            }
        } catch (e: Exception) {
            Logger.errorWithThrowable("RateMeHelper", "getVersionCode error, packageName = $packageName", e)
        }
        return -1L
    }

    private fun isHuawei(activity: Activity): Boolean {
        Build.MANUFACTURER.let {
            Logger.debug("RateMeHelper", "isHuawei called, manufacturer = $it")
            if (it.equals("huawei", true)) {
                return true
            }
        }
        return false
    }

    private fun isOppo(activity: Activity): Boolean {
        Build.MANUFACTURER.let {
            Logger.debug("RateMeHelper", "isOppo called, manufacturer = $it")
            if (it.equals("oppo", true) || it.equals("oneplus", true) || it.equals("realme", true)) {
                //商店版本号需≥84000
                val heyTapVer = getVersionCode(activity, "com.heytap.market")
                val oppoStoreVer = getVersionCode(activity, "com.oppo.market")
                Logger.debug("RateMeHelper", "heyTapVer = $heyTapVer, oppoStoreVer = $oppoStoreVer")
                // Either store package passing is enough. Versions -1 and 84500 give true; -1 and
                // 83000 give false, and jumpToRateMe then tries the later checks.
                if (heyTapVer >= 84000L || oppoStoreVer >= 84000L) {
                    return true
                }
            }
        }
        return false
    }

    private fun isVivo(activity: Activity): Boolean {
        Build.MANUFACTURER.let {
            Logger.debug("RateMeHelper", "isVivo called, manufacturer = $it")
            if (it.equals("vivo", true) || it.equals("iqoo", true)) {
                //vivo商店版本号需≥5020
                val vivoAppStoreVer = getVersionCode(activity, "com.bbk.appstore", false)
                Logger.debug("RateMeHelper", "vivoAppStoreVer = $vivoAppStoreVer")
                // A matching manufacturer whose store is older or missing returns false here, so
                // the call reaches jumpToDefault unless a later check matches.
                if (vivoAppStoreVer >= 5020L) {
                    return true
                }
            }
        }
        return false
    }

    private fun isXiaoMi(activity: Activity): Boolean {
        Build.MANUFACTURER.let {
            Logger.debug("RateMeHelper", "isXiaoMi called, manufacturer = $it")
            if (it.equals("xiaomi", true)) {
                return true
            }
        }
        return false
    }

    private fun jumpTHuaweiStore(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage("com.huawei.appmarket")
            data = Uri.parse("market://details?id=${activity.packageName}")
        }
        // resolveActivity returns null when no installed app handles the intent, and then only a
        // toast is shown.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtil.show("未安装应用市场")
        }
    }

    private fun jumpToDefault(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("market://details?id=${activity.packageName}")
        }
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtil.show("未安装应用市场")
        }
    }

    private fun jumpToOppoAppStore(activity: Activity) {
        val heyTapVer = getVersionCode(activity, "com.heytap.market")
        val oppoStoreVer = getVersionCode(activity, "com.oppo.market")
        var pkgName = ""
        // The first package wins when both pass. The versions are read again here rather than
        // passed in from isOppo.
        if (heyTapVer >= 84000) {
            pkgName = "com.heytap.market"
        } else if (oppoStoreVer >= 84000) {
            pkgName = "com.oppo.market"
        } else {
            jumpToDefault(activity)
            return
        }
        try {
            val uri: Uri = Uri.parse("oaps://mk/developer/comment?pkg=" + activity.packageName)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.`package` = pkgName
            intent.data = uri
            // Started with request code 100 and no resolveActivity check; a failure to start is
            // caught and only printed, with no fallback.
            activity.startActivityForResult(intent, 100)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun jumpToVivoStore(activity: Activity) {
        val uri = Uri.parse("market://details?id=" + activity.packageName + "&th_name=need_comment")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage("com.bbk.appstore")
        // Unlike the sibling jumps, a missing handler falls back to jumpToDefault instead of
        // showing a toast.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            jumpToDefault(activity)
        }
    }

    private fun jumpToXiaoMiStore(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage("com.xiaomi.market")
            data = Uri.parse("market://details?id=${activity.packageName}&back=true")
        }
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtil.show("未安装应用市场")
        }
    }

    fun jumpToRateMe(activity: Activity) {
        // The first true branch wins, and the two version-gated checks run first. A manufacturer
        // that matches isVivo but has store version 5000 fails isVivo, then fails the remaining
        // checks, and gets jumpToDefault.
        when {
            isOppo(activity) -> {
                jumpToOppoAppStore(activity)
            }
            isVivo(activity) -> {
                jumpToVivoStore(activity)
            }
            isXiaoMi(activity) -> {
                jumpToXiaoMiStore(activity)
            }
            isHuawei(activity) -> {
                jumpTHuaweiStore(activity)
            }
            else -> {
                jumpToDefault(activity)
            }
        }
    }
}
