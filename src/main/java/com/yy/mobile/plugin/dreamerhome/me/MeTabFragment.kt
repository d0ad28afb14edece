/*
 * Hosts the "me" tab as a fragment that inflates a wrapper layout and reacts to its own visibility
 * changes. When it is shown or hidden, it passes the hidden flag on to its child fragments and
 * pauses or resumes image loading across its view tree. On show, it also asks the bubble service
 * for fresh data. Each resume starts the game monitor through an optional flavor API, passing true
 * only on the first call and false after that.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.flavor.FlavorFuncApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.pauseImages
import com.yy.common.Image.resumeImages
import com.yy.mobile.plugin.dreamerhome.me.bubble.MeItemBubblePbService
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import navigation.ChannelNavigator

class MeTabFragment : BaseMainFragment(), ChannelNavigator {
    //是否为第一次显示游戏信息
    private var firstGameMonitor = true

    /**
     * 开启游戏能力
     */
    private fun startGameMonitor() {
        LogInjectManager.info("Inject_MeTabFragment", arrayOf("startGameMonitor"))

        // getDartsNullable can return null, in which case nothing starts; the flag below is still
        // cleared either way.
        DartsApi.getDartsNullable<FlavorFuncApi>(FlavorFuncApi::class.java)?.startGameMonitor(firstGameMonitor)
        firstGameMonitor = false
    }

    /**
     * Returns this instance, so callers of the interface get the fragment itself.
     */
    override fun getFragment(): Fragment {
        LogInjectManager.info("Inject_MeTabFragment", arrayOf("getFragment"))

        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogInjectManager.info("Inject_MeTabFragment", arrayOf("onCreateView", inflater, container, savedInstanceState))

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_tab_me_wrapper, container, false)
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_MeTabFragment", arrayOf("onDestroyView"))

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogInjectManager.info("Inject_MeTabFragment", arrayOf("onHiddenChanged", hidden))

        super.onHiddenChanged(hidden)
        Logger.debug("MeTabFragment", "onHiddenChanged hidden=$hidden")

        // Child fragments do not receive onHiddenChanged on their own when the parent's visibility
        // changes, so the parent relays the same flag to each of them.
        childFragmentManager.fragments.forEach {
            it.onHiddenChanged(hidden)
        }

        if (!hidden) {
            // 重新获取气泡信息
            MeItemBubblePbService.instance.reqBubble()
        }

        // 不可见的时候暂停图片框架
        if (view is ViewGroup) {
            if (hidden) {
                pauseImages((view as ViewGroup))
            } else {
                resumeImages((view as ViewGroup))
            }
        }
    }

    override fun onResume() {
        LogInjectManager.info("Inject_MeTabFragment", arrayOf("onResume"))

        super.onResume()
        Logger.debug("MeTabFragment", "onResume")
        startGameMonitor()
    }

    companion object
}
