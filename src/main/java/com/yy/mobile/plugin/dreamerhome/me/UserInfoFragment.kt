package com.yy.mobile.plugin.dreamerhome.me

import android.widget.ImageView
import com.yy.core.event.ProfileTabReSelectEvent
import com.yy.mobile.MessageManager
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.ImageLoader
import com.yy.peiwan.widget.SlideBanner
import com.yy.mobile.plugin.dreamerhome.me.BannerImageLoader
import tabs.OnTabSelectListener
import friend.FriendStrategyApi
import services.ServiceLocator

class UserInfoFragment {

    class TabSelectListener : OnTabSelectListener {
        override fun onTabReselect(position: Int) {
            Logger.info("sihai", "onTabReselect pos=$position")
            // Only reselection is broadcast, carrying the tab position. Plain selection does
            // nothing.
            MessageManager.getInstance().post(ProfileTabReSelectEvent(position))
        }

        override fun onTabSelect(position: Int) {
        }
    }

    class TopPhotoBannerLoader : BannerImageLoader {
        override fun loadImage(item: SlideBanner.BannerItem, img: ImageView) {
            // The scale type is set before loading so the cover fills the view.
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.DimensionHelper.load(img, item.cover, null, null)
        }
    }

    class ShowMoreListDialogAction(private val fragment: UserInfoFragment) : () -> Unit {
        override fun invoke() {
            invokeAddFriend()
        }

        private fun invokeAddFriend() {
            // If no FriendStrategyApi is registered, the request is skipped silently.
            ServiceLocator.get(FriendStrategyApi::class.java)?.requestAddFriendStrategy(fragment.getUid())
        }
    }

}
