/*
 * On each call, switches the stored view to VISIBLE and returns it unchanged otherwise, letting
 * the caller chain further setup.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import android.view.View
import com.baidu.yy.mobile.pandora.base.LogInjectManager

class ShowFilterMaskVisibleIf2(private val thisVisibleIf: View) : () -> View {
    override fun invoke(): View {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}showFilterMaskView${'$'}${'$'}inlined${'$'}visibleIf${'$'}2",
            arrayOf<Any?>("invoke")
        )
        thisVisibleIf.visibility = View.VISIBLE
        return thisVisibleIf
    }
}
