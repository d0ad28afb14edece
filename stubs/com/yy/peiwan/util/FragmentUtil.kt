// Stand-in for the base UI's fragment helpers: adds a fragment of the class to the container (with the
// bundle as arguments) unless one with the tag is already there, and returns the one shown.
package com.yy.peiwan.util

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtil {
    @JvmStatic
    fun addFragment(activity: Activity?, containerId: Int, fm: FragmentManager, bundle: Bundle?,
                    cls: Class<out Fragment>, tag: String): Fragment? {
        if (activity == null || activity.isFinishing) return null
        fm.findFragmentByTag(tag)?.let { return it }
        val fragment = cls.newInstance()
        fragment.arguments = bundle
        fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss()
        return fragment
    }
}

object FragmentHelper {
    @JvmStatic
    fun addFragment(activity: Activity?, containerId: Int, fm: FragmentManager, bundle: Bundle?,
                    cls: Class<out Fragment>, tag: String): Fragment? =
        FragmentUtil.addFragment(activity, containerId, fm, bundle, cls, tag)
}
