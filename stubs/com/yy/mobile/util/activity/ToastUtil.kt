// Stand-in for the base SDK's activity check that this code imports under the name ToastUtil.
package com.yy.mobile.util.activity

import android.app.Activity

object ToastUtil {
    /** not null, not finishing, not destroyed */
    fun isActivityValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
