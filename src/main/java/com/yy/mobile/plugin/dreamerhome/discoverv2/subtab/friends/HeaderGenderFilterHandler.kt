/*
 * Applies the choice from the header gender filter. The first bean becomes the selected gender in
 * the filter view model, the gender view is highlighted when its key is non-empty and titled with
 * its value, and the list reloads.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import app.dorvotor.DorvoTorFilterBean
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.talvalix.widget.DorvoTorFilterView

/**
 * 初始化顶部Filter：性别
 */
internal class HeaderGenderFilterHandler(
    private val fragment: DiscoverFriendsTabFragment,
    private val genderFilterView: DorvoTorFilterView
) : (List<DorvoTorFilterBean>) -> Unit {
    override fun invoke(list: List<DorvoTorFilterBean>) {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}initHeaderFilter${'$'}1${'$'}1${'$'}1",
            arrayOf<Any?>("invoke", list)
        )
        // Unlike the game handler, this leaves paging and the extra filter choices untouched
        // before refreshing.
        fragment.filterViewModel.selectGender(list[0])
        genderFilterView.setHighlight(!list[0].key.isNullOrEmpty())
        genderFilterView.title = list[0].value
        fragment.onRefresh(fragment.refreshLayout!!)
    }
}
