/*
 * Carries one gift item and lets it travel through a Parcel. Only the first seven constructor
 * fields are written and read back, so propsTitle, tips and tipsV1 always come back null after a
 * round trip.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class GiftProps(
    var propsId: Int = 0,
    var propsName: String?,
    var propsCount: Int = 0,
    var propsLabel: String?,
    var propsPrice: Int = 0,
    val borderColor: Int = 0,
    var source: String? = null,
    val propsTitle: PropsTitle? = null,
    val tips: List<String>? = null,
    val tipsV1: List<String>? = null
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes (int, string, int, string, int, int,
     * string); changing one side alone shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "GiftProps(propsId=$propsId, propsName=$propsName, propsCount=$propsCount, propsLabel=$propsLabel, propsPrice=$propsPrice, borderColor=$borderColor, source=$source, propsTitle=$propsTitle, tips=$tips, tipV1=${tipsV1})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(propsId)
            writeString(propsName)
            writeInt(propsCount)
            writeString(propsLabel)
            writeInt(propsPrice)
            writeInt(borderColor)
            writeString(source)
        }
    }

    /**
     * The companion must be named CREATOR for the Android framework to find it when rebuilding
     * objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GiftProps> {
        override fun createFromParcel(parcel: Parcel): GiftProps = GiftProps(parcel)

        override fun newArray(size: Int): Array<GiftProps?> = arrayOfNulls(size)
    }

}
