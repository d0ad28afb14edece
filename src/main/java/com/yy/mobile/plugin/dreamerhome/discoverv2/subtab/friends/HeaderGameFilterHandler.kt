/*
 * Applies the choice from the header game filter. It records the selected game in the filter view
 * model, updates the game filter view, and reloads the list through the fragment's refresh
 * handler.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import app.dorvotor.DorvoTorFilterBean
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.talvalix.widget.DorvoTorFilterView

/**
 * 初始化顶部Filter：游戏
 */
internal class HeaderGameFilterHandler(
    private val fragment: DiscoverFriendsTabFragment,
    private val gameFilterView: DorvoTorFilterView
) : (List<DorvoTorFilterBean>) -> Unit {
    override fun invoke(list: List<DorvoTorFilterBean>) {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}initHeaderFilter${'$'}2${'$'}1${'$'}1",
            arrayOf<Any?>("invoke", list)
        )
        // Only the first bean is read, so the list must not be empty. Choosing a game whose key
        // differs from the current one resets paging and clears every extra filter choice;
        // choosing the same game again keeps them.
        if (fragment.filterViewModel.selectedGame().key != list[0].key) {
            fragment.clearPaging()
            fragment.filterViewModel.selectedFilters().clear()
        }
        fragment.filterViewModel.selectGame(list[0])
        // The view is highlighted only when the chosen key is non-empty, and its title is the
        // bean's value.
        gameFilterView.setHighlight(!list[0].key.isNullOrEmpty())
        gameFilterView.title = list[0].value
        // refreshLayout must already be set, or the non-null assertion throws.
        fragment.onRefresh(fragment.refreshLayout!!)
    }
}
