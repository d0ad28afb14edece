/*
 * Opens the game card sheet when invoked. It sends a statistics event, packs the fragment's full
 * game card response and the response given to this action into a bundle as serializable extras,
 * and shows GameCardFragment on the activity's fragment manager.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import statistic.StatisticApi
import android.os.Bundle
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.game.GameCardFragment
import com.yy.mobile.ui.game.entity.MyGameCardRsp
import com.garvato.core.CoreManager

internal class GameCardListAction(
    private val fragment: DiscoverFriendsTabFragment,
    private val resp: MyGameCardRsp?
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}loadUserGameInfo${'$'}1${'$'}1${'$'}1",
            arrayOf<Any?>("invoke")
        )
        CoreManager.getCore(StatisticApi::class.java).sendEventStatistic(
            "10516",
            "0002"
        )
        val bundle = Bundle()
        // Each extra is added only when present, so a null response just leaves its key out of the
        // bundle.
        fragment.getAllGameCardRsp()?.let {
            bundle.putSerializable("intent_all_gamecard_list_rsp", it)
        }
        resp?.let {
            bundle.putSerializable("intent_my_game_card", it)
        }
        // requireActivity throws if the fragment is no longer attached when the action runs.
        GameCardFragment.show(
            fragment.requireActivity().supportFragmentManager,
            bundle
        )
    }
}
