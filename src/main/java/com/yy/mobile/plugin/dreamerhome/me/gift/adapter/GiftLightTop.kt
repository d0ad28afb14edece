package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftWallExpand

/**
 *@description 礼物墙点亮数量
 */
data class GiftLightTop(val giftWallExpand: GiftWallExpand?)
