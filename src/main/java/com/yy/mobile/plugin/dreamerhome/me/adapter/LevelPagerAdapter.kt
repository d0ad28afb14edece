/*
 * Supplies the pages of a ViewPager2 of level fragments, with the page set chosen by a flag read
 * from the HomeFunApi service. With the flag on there are four pages, alternating between the two
 * fragment types; otherwise there is a single honor-level page.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import androidx.fragment.app.Fragment
import app.flavor.HomeFunApi
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreamerhome.me.lorberel.LorbeRelLvFragment
import com.yy.mobile.plugin.dreamerhome.me.lorberel.HonorLvFragment

class LevelPagerAdapter(fm: FragmentManager, lifycle: Lifecycle) :
    FragmentStateAdapter(fm, lifycle) {

    private fun isShowLorbeRel(): Boolean {
        // Read afresh on every call, not cached, and treated as false when the service is absent.
        return DartsApi.getDartsNullable(HomeFunApi::class.java)?.isShowLorbeRel == true
    }

    override fun getItemCount(): Int {
        return if (isShowLorbeRel()) {
            4
        } else {
            1
        }
    }

    override fun createFragment(position: Int): Fragment {
        return if (isShowLorbeRel()) {
            // With black gold shown, pages 0 and 2 are LorbeRelLvFragment and pages 1 and 3 are
            // HonorLvFragment.
            if (position == 1 || position == 3) {
                HonorLvFragment()
            } else {
                LorbeRelLvFragment()
            }
        } else {
            HonorLvFragment()
        }
    }
}
