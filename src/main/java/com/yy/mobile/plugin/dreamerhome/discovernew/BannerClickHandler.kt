/*
 * Function object that takes a banner item, gets the navigation API from the service locator and
 * opens the item's banner link from the fragment's activity.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew

import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.widget.pendent.model.BannerItem

import service.ServiceLocator

private class BannerClickHandler(
    private val fragment: DiscoverNewFragment
) : (BannerItem) -> Unit {
    override fun invoke(item: BannerItem) {
        (ServiceLocator.getService(DreamerNavigationUtilApi::class.java) as DreamerNavigationUtilApi)
            .link(fragment.getActivity(), item.bannerLink)
    }
}
