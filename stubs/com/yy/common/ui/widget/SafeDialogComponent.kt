// Stand-in for the base UI's dialog fragment base: show() does not throw once the host's state is
// saved or the host is finishing (it commits allowing state loss, or skips), dismiss likewise.
package com.yy.common.ui.widget

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yy.mobile.util.log.Logger

open class SafeDialogComponent : DialogFragment() {
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed) {
            Logger.w("SafeDialogComponent", "host gone, $tag not shown")
            return
        }
        if (manager.isStateSaved) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            super.show(manager, tag)
        }
    }

    override fun dismiss() {
        if (parentFragmentManager.isStateSaved) dismissAllowingStateLoss() else super.dismiss()
    }
}
