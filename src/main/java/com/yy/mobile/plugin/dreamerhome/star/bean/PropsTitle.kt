/*
 * Carries a title's custom and YY nicknames and avatars, the user uid, validity days and required
 * star value. It can be written to an Android Parcel and rebuilt from one.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * PropsTitle
 * @param yyAvatar YY头像url
 * @param yyNick YY昵称
 * @param avatar 自定义头像Url
 * @param nick 自定义昵称
 * @param uid 用户uid
 * @param days 有效期
 * @param need 需要星光值
 */
@Keep
data class PropsTitle(
    val nick: String? = null,
    val avatar: String? = null,
    val yyNick: String? = null,
    val yyAvatar: String? = null,
    val uid: Long = 0,
    val days: Int = 0,
    val need: Int = 0
) : Parcelable {
    /**
     * Reads fields in the same order that writeToParcel writes them: four strings, then a long and
     * two ints. Changing only one of the two orders would assign values to the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nick)
        parcel.writeString(avatar)
        parcel.writeString(yyNick)
        parcel.writeString(yyAvatar)
        parcel.writeLong(uid)
        parcel.writeInt(days)
        parcel.writeInt(need)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Leaves out yyNick and yyAvatar, so two instances can print the same yet differ.
     */
    override fun toString(): String {
        return "PropsTitle(nick=$nick, avatar=$avatar, uid=$uid, days=$days, need=$need)"
    }

    /**
     * Must be named CREATOR so Android's Parcelable machinery can find it to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PropsTitle> {
        override fun createFromParcel(parcel: Parcel): PropsTitle {
            return PropsTitle(parcel)
        }

        override fun newArray(size: Int): Array<PropsTitle?> {
            return arrayOfNulls(size)
        }
    }
}
