/*
 * Bundles a user's profile, games, location, channel state, tags and rank into one parcelable
 * value, and the nested tag and rank types are parcelable too.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class FindGameMateInfo(
    var uid: Long?, // 用户id
    var nick: String?, // 用户昵称
    var avatar: String?, // 用户头像
    var gender: Int?, // 性别
    var recentGames: MutableList<String>?, // 最近玩的游戏
    var locationMsg: String?, // 地址描述信息
    var channelStatus: String?,
    var inChannel: Boolean?,
    var tags: MutableList<FindGameTag>?,
    var rank: FindGameRank?
) : Parcelable
