/*
 * Stores the beans chosen in one extra header filter under this handler's key in the fragment's
 * filter view model, then refreshes that filter view's highlight and title from the model.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import app.dorvotor.DorvoTorFilterBean
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.talvalix.widget.DorvoTorFilterView

/**
 * 追加筛选
 */
internal class AppendHeaderExtraFilterHandler(
    private val fragment: DiscoverFriendsTabFragment,
    private val key : String,
    private val fv : DorvoTorFilterView
) : (List<DorvoTorFilterBean>) -> Unit {
    override fun invoke(list: List<DorvoTorFilterBean>) {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}appendHeaderExtraFilter${'$'}1${'$'}2${'$'}1${'$'}1",
            arrayOf<Any?>("invoke", list)
        )
        // This replaces any earlier choice for the key. Highlight and title are read back after
        // the write, so they reflect this list. Unlike the game and gender handlers, nothing here
        // reloads the list.
        fragment.filterViewModel.selectedFilters()[key] = list
        fv.setHighlight(fragment.filterViewModel.getHighlight(key))
        fv.title = fragment.filterViewModel.getTitle(key)
    }
}
