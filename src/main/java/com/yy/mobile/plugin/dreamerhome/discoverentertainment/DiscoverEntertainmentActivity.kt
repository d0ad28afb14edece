/*
 * Hosts the discover page as a standalone screen: onCreate inflates the entertainment layout and
 * then puts a new DiscoverFragmentV2 into its fragment container. Each lifecycle method logs its
 * own name and arguments before doing anything else.
 */
package com.yy.mobile.plugin.dreamerhome.discoverentertainment

import android.os.Bundle
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.discoverv2.DiscoverFragmentV2
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.BaseCompatActivity

class DiscoverEntertainmentActivity : BaseCompatActivity() {

    companion object {
        const val TAG = "DiscoverEnterainmentActivity"
    }

    /**
     * The transaction replaces whatever is in frag_container. commitAllowingStateLoss lets the
     * commit go through even after the activity's state has been saved.
     */
    private fun initView() {
        LogInjectManager.info("Inject_DiscoverEntertainmentActivity", arrayOf("initView"))
        val fragment = DiscoverFragmentV2()
        supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, fragment, "DiscoverFragmentV2")
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_DiscoverEntertainmentActivity", arrayOf("onCreate", savedInstanceState))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entertainment)

        // This must come after setContentView, because the transaction targets frag_container from
        // that layout. It runs on every create, including recreation with saved state.
        initView()
    }

    override fun onResume() {
        LogInjectManager.info("Inject_DiscoverEntertainmentActivity", arrayOf("onResume"))
        super.onResume()
    }
}
