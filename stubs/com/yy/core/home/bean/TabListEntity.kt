// Stand-in for the home SDK's tab-list reply (com.yy.core.home.bean.TabListEntity): {result, msg, list};
// result 0 = success. Built from any list (cache, fallback); `list` is the editable copy callers save.
package com.yy.core.home.bean

import android.os.Parcel
import android.os.Parcelable

class TabListEntity(list: List<TabEntity>? = null, val result: Int = 0, val msg: String? = null) : Parcelable {
    val list: MutableList<TabEntity>? = list?.toMutableList()

    fun isSuccess(): Boolean = result == 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (list == null) 0 else 1)
        list?.let { dest.writeList(it as List<Any?>) }
        dest.writeInt(result)
        dest.writeString(msg)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "TabListEntity(result=$result, msg=$msg, list=$list)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabListEntity> {
            override fun createFromParcel(source: Parcel): TabListEntity {
                @Suppress("UNCHECKED_CAST")
                val list = if (source.readInt() == 0) null else source.readArrayList(TabEntity::class.java.classLoader) as List<TabEntity>
                return TabListEntity(list, source.readInt(), source.readString())
            }

            override fun newArray(size: Int): Array<TabListEntity?> = arrayOfNulls(size)
        }
    }
}
