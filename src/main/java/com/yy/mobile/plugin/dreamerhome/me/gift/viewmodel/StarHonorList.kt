/*
 * Bundles the star honor page's photo list, achievement list, gift wall, love gift wall and voice
 * gift tip responses into one value; each part is nullable, so any of them may be absent.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.viewmodel

import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftWallRsp
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftWallInfoRes
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftWallGarneRioSourceRes
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorAchievementListRes
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPhotoList

data class StarHonorList(
    val imageList: StarHonorPhotoList?,
    val achievementList: StarHonorAchievementListRes?,
    val giftWallInfo: GiftWallRsp?,
    val loveGiftWallInfo: GiftWallInfoRes?,
    val yuyinGiftTip: GiftWallGarneRioSourceRes?
)
