package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.baseui.BaseMainFragment

/**
 * The discover page's friends (game-mate) sub-tab: every sub tab that is not "live" (DiscoverSubTabAdapter).
 * For now the page itself only: the mate list (DiscoverFriendsItemAdapter) and its filters are not joined yet.
 */
class DiscoverFriendsTabFragment : BaseMainFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DiscoverFriendsTabFragment = DiscoverFriendsTabFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogInjectManager.info("Inject_DiscoverFriendsTabFragment", "onCreateView")
        return FrameLayout(inflater.context)
    }
}
