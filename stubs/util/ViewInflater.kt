// Stand-in for the base UI's row inflater (util.ViewInflater): inflates a layout into (not attached to) parent.
package util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layout: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)
}
